/*
 * Fires Bukkit events at a v1_20_R1 server with the plug-in loaded, with or without WorldGuard,
 * and reads LeashListener's effects back through getHolder, entity locations and the lead count.
 * Each test calls start first, because start sets every field. The player then stands at the
 * origin with 3 leads in the main hand, and the mobs stand along x at y 64, z 0.
 */
package me.jay.superleashes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.StateFlag;

import me.jay.superleashes.nms.NMS;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInMob;
import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

class LeashListenerTest {

	@TempDir
	Path folder;
	StandInServer server;
	StandInWorld world;
	NMS nms;
	StandInPlayer player;

	void start(boolean worldGuard) throws Exception {
		server = TestServer.server("v1_20_R1", folder, worldGuard);
		nms = TestServer.load(server).getNms();
		world = server.getWorld();
		player = world.spawnPlayer("Steve", new Location(world, 0, 64, 0));
		player.getInventory().setItemInMainHand(new ItemStack(Material.LEAD, 3));
	}

	StandInMob mob(double x, boolean monster) {
		return world.spawnMob(new Location(world, x, 64, 0), monster);
	}

	/**
	 * The cancelled state is set before dispatch, so handlers marked ignoreCancelled skip a
	 * cancelled click.
	 */
	PlayerInteractEntityEvent click(Entity entity, EquipmentSlot hand, boolean cancelled) {
		PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(player, entity, hand);
		event.setCancelled(cancelled);
		server.callEvent(event);
		return event;
	}

	/**
	 * Every block click hits (3, 64, 3), which puts mobs at x 2 to 5 inside the 7-block box the
	 * listener searches.
	 */
	void clickBlock(Material type, Action action) {
		world.getBlockAt(3, 64, 3).setType(type);
		server.callEvent(new PlayerInteractEvent(player, action, world.getBlockAt(3, 64, 3), EquipmentSlot.HAND));
	}

	int leads() {
		return player.getInventory().getItemInMainHand().getAmount();
	}

	@Test
	void leadLeashesAMonsterAndCostsOneOutsideCreative() throws Exception {
		start(false);
		StandInMob monster = mob(2, true);
		// A monster fails canBeLeashed, so the listener leashes it and cancels the click, and the
		// stack drops from 3 to 2.
		assertTrue(click(monster, EquipmentSlot.HAND, false).isCancelled());
		assertSame(player, nms.getHolder(monster));
		assertEquals(2, leads());

		player.setGameMode(GameMode.CREATIVE);
		StandInMob other = mob(3, true);
		click(other, EquipmentSlot.HAND, false);
		assertSame(player, nms.getHolder(other));
		assertEquals(2, leads());
	}

	@Test
	void mobsVanillaLeashesOrThatAreHeldAreLeftAlone() throws Exception {
		start(false);
		StandInMob cow = mob(2, false);
		// A mob that vanilla can leash is left to vanilla: the click stays uncancelled and the
		// adapter reports no holder.
		assertFalse(click(cow, EquipmentSlot.HAND, false).isCancelled());
		assertNull(nms.getHolder(cow));

		StandInPlayer alex = world.spawnPlayer("Alex", new Location(world, 5, 64, 0));
		StandInMob held = mob(3, true);
		nms.leash(held, alex);
		assertFalse(click(held, EquipmentSlot.HAND, false).isCancelled());
		assertSame(alex, nms.getHolder(held));
		// A monster already held by Alex fails the null-holder check, so nothing changes and no
		// lead is spent.
		assertEquals(3, leads());
	}

	@Test
	void emptyHandOffHandOrCancelledClickLeashesNothing() throws Exception {
		start(false);
		StandInMob monster = mob(2, true);
		// Each of the three clicks fails one condition: the off hand, an event already cancelled,
		// and air in place of a lead.
		click(monster, EquipmentSlot.OFF_HAND, false);
		click(monster, EquipmentSlot.HAND, true);
		player.getInventory().setItemInMainHand(new ItemStack(Material.AIR, 0));
		click(monster, EquipmentSlot.HAND, false);
		assertNull(nms.getHolder(monster));
	}

	@Test
	void rightClickOnAFenceTiesThePlayersMobsToIt() throws Exception {
		start(false);
		StandInMob first = mob(2, true);
		StandInMob second = mob(4, false);
		StandInMob alexs = mob(5, false);
		nms.leash(first, player);
		nms.leash(second, player);
		StandInPlayer alex = world.spawnPlayer("Alex", new Location(world, 6, 64, 0));
		nms.leash(alexs, alex);

		// OAK_FENCE_GATE and COBBLESTONE_WALL don't end with _FENCE, and a left click fails the
		// action check, so the mobs stay held.
		clickBlock(Material.OAK_FENCE_GATE, Action.RIGHT_CLICK_BLOCK);
		clickBlock(Material.COBBLESTONE_WALL, Action.RIGHT_CLICK_BLOCK);
		clickBlock(Material.OAK_FENCE, Action.LEFT_CLICK_BLOCK);
		assertSame(player, nms.getHolder(first));

		// A right click on the fence ties only the mobs held by this player, and Alex's mob keeps
		// its holder.
		clickBlock(Material.OAK_FENCE, Action.RIGHT_CLICK_BLOCK);
		Entity hitch = world.hitchAt(3, 64, 3);
		assertSame(hitch, nms.getHolder(first));
		assertSame(hitch, nms.getHolder(second));
		assertSame(alex, nms.getHolder(alexs));
	}

	@Test
	void heldMobFollowsThroughATeleport() throws Exception {
		start(false);
		StandInMob held = mob(2, false);
		nms.leash(held, player);
		// The held mob at x 2 lies within the 10-block box around the player, so it is expected to
		// be released, moved to x 100 and leashed again.
		player.teleport(new Location(world, 100, 64, 0));
		assertEquals(100, held.getLocation().getX());
		assertEquals(100, player.getLocation().getX());
		assertSame(player, nms.getHolder(held));
	}

	@Test
	void heldMobStaysInARegionThatDeniesTheFlag() throws Exception {
		start(true);
		StandInMob held = mob(2, false);
		nms.leash(held, player);
		StateFlag flag = (StateFlag) WorldGuard.getInstance().getFlagRegistry().get("unbreakableleashes");
		// The region from (1, 0, -1) to (3, 100, 1) holds the mob at x 2 but not the player at x
		// 0, and shouldTeleport is asked about the mob's location, so the mob stays.
		WorldGuard.getInstance().getPlatform().getRegionContainer()
				.addRegion(new Location(world, 1, 0, -1), new Location(world, 3, 100, 1), flag, StateFlag.State.DENY);
		player.teleport(new Location(world, 100, 64, 0));
		assertEquals(2, held.getLocation().getX());
	}
}
