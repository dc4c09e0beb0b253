package me.jay.superleashes;

import me.jay.superleashes.command.LeashUnleashedCommand;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: writes the default config and registers /superleashes.
 */
public class SuperLeashes extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		LeashUnleashedCommand command = new LeashUnleashedCommand(this);
		PluginCommand pluginCommand = getCommand("superleashes");
		pluginCommand.setExecutor(command);
		pluginCommand.setTabCompleter(command);
	}

}
