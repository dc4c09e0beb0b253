package me.jay.superleashes.listener;

import me.jay.superleashes.SuperLeashes;
import me.jay.superleashes.nms.NMS;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Leashes the mobs that vanilla refuses, ties a player's mobs to a fence, and takes held mobs along
 * through a teleport, all through the adapter that SuperLeashes picked.
 */
public class LeashListener implements Listener {

	private final SuperLeashes plugin;

	public LeashListener(SuperLeashes plugin) {
		this.plugin = plugin;
	}

	@EventHandler(ignoreCancelled = true)
	public void onInteractEntity(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		ItemStack item = player.getInventory().getItemInMainHand();
		Entity entity = event.getRightClicked();
		NMS nms = plugin.getNms();
		// What vanilla can leash, vanilla leashes; this takes only the mobs it refuses.
		if (event.getHand() == EquipmentSlot.HAND && item.getType() == Material.LEAD && nms.canHaveLeash(entity)
				&& !nms.canBeLeashed(entity) && nms.getHolder(entity) == null) {
			event.setCancelled(true);
			nms.leash(entity, player);
			if (player.getGameMode() != GameMode.CREATIVE) {
				item.setAmount(item.getAmount() - 1);
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onInteractBlock(PlayerInteractEvent event) {
		Block block = event.getClickedBlock();
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getHand() == EquipmentSlot.HAND
				&& block.getType().name().endsWith("_FENCE")) {
			for (Entity entity : block.getWorld().getNearbyEntities(block.getLocation(), 7, 7, 7)) {
				if (event.getPlayer().equals(plugin.getNms().getHolder(entity))) {
					plugin.getNms().leashToBlock(entity, block);
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onTeleport(PlayerTeleportEvent event) {
		Player player = event.getPlayer();
		NMS nms = plugin.getNms();
		for (Entity entity : player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10)) {
			if (player.equals(nms.getHolder(entity)) && plugin.shouldTeleport(entity.getLocation())) {
				// Released first, so the leash does not break on the way.
				nms.unleash(entity);
				entity.teleport(event.getTo());
				nms.leash(entity, player);
			}
		}
	}

}
