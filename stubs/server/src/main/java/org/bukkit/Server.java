// Stand-in for Bukkit's Server: the members the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();

	/** The loaded entity with this UUID in any world, or null. */
	Entity getEntity(UUID uuid);

	/** The Minecraft version with the API's suffix, e.g. 1.21.1-R0.1-SNAPSHOT. */
	String getBukkitVersion();

	Collection<? extends Player> getOnlinePlayers();
}
