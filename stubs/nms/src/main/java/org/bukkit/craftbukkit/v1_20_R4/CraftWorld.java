// Stand-in for CraftBukkit's world class in package v1_20_R4.
package org.bukkit.craftbukkit.v1_20_R4;

public class CraftWorld extends standin.StandInWorld {

	public net.minecraft.world.level.World getHandle() {
		return new net.minecraft.world.level.World(this);
	}
}
