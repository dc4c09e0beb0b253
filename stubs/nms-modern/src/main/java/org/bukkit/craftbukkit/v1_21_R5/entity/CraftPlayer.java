// Stand-in for CraftBukkit's player class in package v1_21_R5.
package org.bukkit.craftbukkit.v1_21_R5.entity;

public class CraftPlayer extends standin.StandInPlayer implements CraftEntity {

	@Override
	public net.minecraft.world.entity.Entity getHandle() {
		return new net.minecraft.world.entity.Entity(this);
	}
}
