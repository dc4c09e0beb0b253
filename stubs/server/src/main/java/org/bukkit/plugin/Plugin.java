// Stand-in for Bukkit's Plugin: the members the server and the plug-in call.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {

	String getName();

	PluginDescriptionFile getDescription();

	Server getServer();

	boolean isEnabled();

	void onLoad();

	void onEnable();

	void onDisable();
}
