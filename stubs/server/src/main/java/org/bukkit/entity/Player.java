// Stand-in for Bukkit's Player: the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {

	PlayerInventory getInventory();

	GameMode getGameMode();
}
