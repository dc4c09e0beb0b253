// Stand-in for the server's compound tag in the internals of 1.21.5 on: named values, under the
// member names that the adapters of those versions call.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class NBTTagCompound extends NBTBase {

	private final Map<String, Object> values = new HashMap<>();

	public NBTTagCompound() {
		super(null);
	}

	/** Puts a value: a compound, an int, a byte, a string or an int array. */
	public void a(String key, Object value) {
		values.put(key, value);
	}

	/** The tag under the key, or null. */
	public NBTBase a(String key) {
		Object value = values.get(key);
		return value == null || value instanceof NBTTagCompound ? (NBTBase) value : new NBTBase(value);
	}

	public Set<String> e() {
		return values.keySet();
	}

	/** Whether the key is present. */
	public boolean b(String key) {
		return values.containsKey(key);
	}

	/** The int under the key, where one stands there. */
	public Optional<Integer> e(String key) {
		return values.get(key) instanceof Integer value ? Optional.of(value) : Optional.empty();
	}

	/** The compound under the key, where one stands there. */
	public Optional<NBTTagCompound> m(String key) {
		return values.get(key) instanceof NBTTagCompound compound ? Optional.of(compound) : Optional.empty();
	}
}
