// Stand-in for WorldGuard's plug-in: installing it on a stand-in server starts a new WorldGuard.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.WorldGuard;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

public class WorldGuardPlugin extends JavaPlugin {

	/** Adds WorldGuard to the plug-ins that the server loads. */
	public static void install(StandInServer server) {
		WorldGuard.start();
		server.addPlugin(new WorldGuardPlugin(), new PluginDescriptionFile("WorldGuard", "7.0.9", WorldGuardPlugin.class.getName()));
	}
}
