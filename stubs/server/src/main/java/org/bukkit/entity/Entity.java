// Stand-in for Bukkit's Entity: the members the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public interface Entity {

	UUID getUniqueId();

	Location getLocation();

	World getWorld();

	Server getServer();

	boolean teleport(Location location);
}
