// Stand-in for the server's internal entity, alike in every version: the handle of a stand-in
// entity.
package net.minecraft.world.entity;

public class Entity {

	private final org.bukkit.entity.Entity bukkitEntity;

	public Entity(org.bukkit.entity.Entity bukkitEntity) {
		this.bukkitEntity = bukkitEntity;
	}

	public org.bukkit.entity.Entity getBukkitEntity() {
		return bukkitEntity;
	}
}
