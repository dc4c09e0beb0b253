// Stand-in for Bukkit's TabCompleter.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

	/** The suggestions for the last argument; null lets the server suggest player names. */
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
