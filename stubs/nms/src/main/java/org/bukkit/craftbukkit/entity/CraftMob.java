// Stand-in for CraftBukkit's mob class in Paper's unversioned package.
package org.bukkit.craftbukkit.entity;

import net.minecraft.world.entity.EntityInsentient;

public class CraftMob extends standin.StandInMob implements CraftEntity {

	@Override
	public EntityInsentient getHandle() {
		return new EntityInsentient(this);
	}
}
