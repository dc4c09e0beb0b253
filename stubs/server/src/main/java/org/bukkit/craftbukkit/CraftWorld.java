// Stand-in for CraftBukkit's world class in Paper's unversioned package.
package org.bukkit.craftbukkit;

public class CraftWorld extends standin.StandInWorld {

	public net.minecraft.world.level.World getHandle() {
		return new net.minecraft.world.level.World(this);
	}
}
