// Stand-in for CraftBukkit's player class in Paper's unversioned package.
package org.bukkit.craftbukkit.entity;

public class CraftPlayer extends standin.StandInPlayer implements CraftEntity {

	@Override
	public net.minecraft.world.entity.Entity getHandle() {
		return new net.minecraft.world.entity.Entity(this);
	}
}
