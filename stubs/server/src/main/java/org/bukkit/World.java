// Stand-in for Bukkit's World: the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {

	String getName();

	Block getBlockAt(int x, int y, int z);

	/** The entities in the box that reaches x, y and z each way from the location. */
	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
}
