// Stand-in for Bukkit's CommandExecutor.
package org.bukkit.command;

public interface CommandExecutor {

	/** Runs the command; false asks the server to show its usage. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
