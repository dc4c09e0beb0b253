// Stand-in for the server's compound tag in the internals of 1.17 to 1.21.4: named values, under
// the member names that the adapters of those versions call.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NBTTagCompound {

	private final Map<String, Object> values = new HashMap<>();

	/** Puts a value: a compound, an int, a byte, a string or a UUID. */
	public void a(String key, Object value) {
		values.put(key, value);
	}

	public void set(String key, NBTTagCompound value) {
		a(key, value);
	}

	public void setInt(String key, int value) {
		a(key, value);
	}

	public void setByte(String key, byte value) {
		a(key, value);
	}

	public void setString(String key, String value) {
		a(key, value);
	}

	/** The keys; d in 1.18 and 1.19.2. */
	public Set<String> getKeys() {
		return values.keySet();
	}

	public Set<String> d() {
		return getKeys();
	}

	public Set<String> e() {
		return getKeys();
	}

	/** Whether the key is present. */
	public boolean hasKey(String key) {
		return values.containsKey(key);
	}

	public boolean e(String key) {
		return hasKey(key);
	}

	/** The compound under the key, or an empty one. */
	public NBTTagCompound getCompound(String key) {
		return values.get(key) instanceof NBTTagCompound compound ? compound : new NBTTagCompound();
	}

	public NBTTagCompound p(String key) {
		return getCompound(key);
	}

	/** The int under the key, or 0. */
	public int getInt(String key) {
		return values.get(key) instanceof Integer value ? value : 0;
	}

	public int h(String key) {
		return getInt(key);
	}

	/** Whether a UUID stands under the key. */
	public boolean b(String key) {
		return values.get(key) instanceof UUID;
	}

	/** The UUID under the key. */
	public UUID a(String key) {
		return (UUID) values.get(key);
	}
}
