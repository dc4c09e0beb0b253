/*
 * Runs the plugin's command. With no arguments it prints the plugin name, its version and the
 * commands the sender may use; with reload it re-reads the config for senders holding
 * superleashes.reload. Tab completion offers reload only to those same senders.
 */
package me.jay.superleashes.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jay.superleashes.SuperLeashes;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

public class LeashUnleashedCommand implements CommandExecutor, TabExecutor {

	private final SuperLeashes plugin;

	public LeashUnleashedCommand(SuperLeashes plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
		if (args.length == 0) {
			commandSender.sendMessage(ChatColor.GOLD + "SuperLeashes" + ChatColor.DARK_GRAY + ChatColor.RESET + ChatColor.DARK_GRAY + "v" + plugin.getDescription().getVersion());
			commandSender.sendMessage(ChatColor.GOLD + "/superleashes " + ChatColor.DARK_GRAY + "-" + ChatColor.RESET + " Plugin info");
			// The reload line is listed only for senders who pass the same permission check that
			// the reload branch uses.
			if (commandSender.hasPermission("superleashes.reload")) {
				commandSender.sendMessage(ChatColor.GOLD + "/superleashes reload " + ChatColor.DARK_GRAY + "-" + ChatColor.RESET + " Reload plugin");
			}
			commandSender.sendMessage(ChatColor.DARK_GRAY + "Authors: " + ChatColor.GOLD + "Alex & Sam");
		} else if (args[0].equals("reload")) {
			if (commandSender.hasPermission("superleashes.reload")) {
				// saveDefaultConfig writes the bundled config only when no file exists on disk, so
				// a deleted config is restored before reloadConfig reads it.
				plugin.saveDefaultConfig();
		        plugin.reloadConfig();
		        commandSender.sendMessage(ChatColor.GOLD + "SuperLeashes" + ChatColor.DARK_GRAY + " » " + ChatColor.RESET + "Reloaded config file.");
			} else {
				commandSender.sendMessage(ChatColor.GOLD + "SuperLeashes" + ChatColor.DARK_GRAY + " » " + ChatColor.RESET + "No permission.");
			}
		}
		// Returning true for every input stops Bukkit from sending the command's usage message.
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
		if (commandSender.hasPermission("superleashes.reload")) {
			// Offered whatever the argument position or typed prefix.
			return Collections.singletonList("reload");
		} else {
			// An empty list, unlike null, stops Bukkit from falling back to player-name
			// suggestions.
			return new ArrayList<>();
		}
	}

}
