// Stand-in for CraftBukkit's entity class in package v1_21_R5: what its mobs and players
// share, the internal handle.
package org.bukkit.craftbukkit.v1_21_R5.entity;

public interface CraftEntity {

	net.minecraft.world.entity.Entity getHandle();
}
