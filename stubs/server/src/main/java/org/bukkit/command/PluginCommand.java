// Stand-in for Bukkit's PluginCommand: a command of plugin.yml, run by the executor and tab
// completer its plug-in sets.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

	private final Plugin plugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, Plugin plugin) {
		super(name);
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	/** False where no executor is set or the executor asks for the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}

	/** The completer's suggestions; where it gives none (null), the players whose names start with the last argument. */
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		List<String> suggestions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
		if (suggestions == null) {
			suggestions = new ArrayList<>();
			for (Player player : plugin.getServer().getOnlinePlayers()) {
				if (player.getName().startsWith(args[args.length - 1])) {
					suggestions.add(player.getName());
				}
			}
		}
		return suggestions;
	}
}
