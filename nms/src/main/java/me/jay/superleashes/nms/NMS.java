/*
 * Contract for leashing, unleashing and looking up leash holders of entities, implemented once per
 * server build.
 */
package me.jay.superleashes.nms;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface NMS {

	void leash(Entity entity, Entity holder);

	void unleash(Entity entity);

	boolean canHaveLeash(Entity entity);

	boolean canBeLeashed(Entity entity);

	Entity getHolder(Entity entity);

	void leashToBlock(Entity entity, Block block);

}
