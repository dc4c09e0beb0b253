// Stand-in for Bukkit's PluginManager: the members the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/** The plug-in of that name, loaded or enabled, or null. */
	Plugin getPlugin(String name);

	boolean isPluginEnabled(String name);

	void disablePlugin(Plugin plugin);

	/** Registers the listener's @EventHandler methods. */
	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);
}
