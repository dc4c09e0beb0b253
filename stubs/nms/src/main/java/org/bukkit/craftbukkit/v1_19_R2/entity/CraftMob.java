// Stand-in for CraftBukkit's mob class in package v1_19_R2.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import net.minecraft.world.entity.EntityInsentient;

public class CraftMob extends standin.StandInMob {

	public EntityInsentient getHandle() {
		return new EntityInsentient(this);
	}
}
