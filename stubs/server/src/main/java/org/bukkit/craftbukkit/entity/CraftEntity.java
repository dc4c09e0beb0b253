// Stand-in for CraftBukkit's entity class in Paper's unversioned package: what its mobs and players
// share, the internal handle.
package org.bukkit.craftbukkit.entity;

public interface CraftEntity {

	net.minecraft.world.entity.Entity getHandle();
}
