// Stand-in for the server's tag in the internals of 1.21.5 on: a compound or a plain value.
package net.minecraft.nbt;

import java.util.Optional;

public class NBTBase {

	private final Object value;

	NBTBase(Object value) {
		this.value = value;
	}

	/** This tag as a compound, where it is one. */
	public Optional<NBTTagCompound> s_() {
		return this instanceof NBTTagCompound compound ? Optional.of(compound) : Optional.empty();
	}

	/** This tag as an int array, where it is one. */
	public Optional<int[]> q_() {
		return value instanceof int[] array ? Optional.of(array) : Optional.empty();
	}
}
