// Stand-in for Bukkit's CommandSender: whoever runs a command.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

	String getName();

	Server getServer();

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
