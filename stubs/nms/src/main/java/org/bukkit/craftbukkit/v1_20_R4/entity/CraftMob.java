// Stand-in for CraftBukkit's mob class in package v1_20_R4.
package org.bukkit.craftbukkit.v1_20_R4.entity;

import net.minecraft.world.entity.EntityInsentient;

public class CraftMob extends standin.StandInMob {

	public EntityInsentient getHandle() {
		return new EntityInsentient(this);
	}
}
