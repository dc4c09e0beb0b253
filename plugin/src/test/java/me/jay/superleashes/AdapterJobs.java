/*
 * Starts a server of one version through TestServer, checks which adapter class SuperLeashes
 * picked, then runs each adapter job on a player, a mob and a monster: the two leash checks,
 * leashing to a player and to a hitch, releasing, and tying to a fence block. Subclasses feed
 * version and adapter pairs from parameterized tests, and each run gets its own plug-in folder.
 */
package me.jay.superleashes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import me.jay.superleashes.nms.NMS;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInHitch;
import standin.StandInMob;
import standin.StandInPlayer;
import standin.StandInWorld;

/** The adapter's jobs, run through the adapter that SuperLeashes picks on a server of each version. */
abstract class AdapterJobs {

	@TempDir
	Path folder;

	void check(String version, String adapter) throws Exception {
		SuperLeashes plugin = TestServer.start(version, folder);
		NMS nms = plugin.getNms();
		// pickNms loads NMS_ plus the last segment of the server's package, or plus the switch
		// result when that segment has no leading v, so a pair like (1.21.1, v2_paper) holds only
		// where the server's package is unversioned.
		assertEquals("NMS_" + adapter, nms.getClass().getSimpleName());
		StandInWorld world = plugin.getServer().getWorld();
		StandInPlayer player = world.spawnPlayer("Steve", new Location(world, 0, 64, 0));
		StandInMob mob = world.spawnMob(new Location(world, 2, 64, 0), false);
		StandInMob monster = world.spawnMob(new Location(world, -2, 64, 0), true);
		Block fence = world.getBlockAt(3, 64, -3);
		fence.setType(Material.OAK_FENCE);
		StandInHitch hitch = world.hitchAt(3, 64, -3);

		assertTrue(nms.canHaveLeash(mob));
		assertFalse(nms.canHaveLeash(player));
		assertTrue(nms.canBeLeashed(mob));
		// Only the monster is refused, which is the case LeashListener takes over from vanilla.
		assertFalse(nms.canBeLeashed(monster));

		nms.leash(mob, player);
		assertSame(player, nms.getHolder(mob));
		assertFalse(nms.canBeLeashed(mob));
		nms.unleash(mob);
		assertNull(nms.getHolder(mob));

		nms.leash(mob, hitch);
		assertSame(hitch, mob.leashHolder);
		assertSame(hitch, nms.getHolder(mob));
		nms.unleash(mob);

		Block other = world.getBlockAt(-5, 64, 5);
		other.setType(Material.OAK_FENCE);
		nms.leashToBlock(mob, other);
		assertSame(world.hitchAt(-5, 64, 5), nms.getHolder(mob));
	}
}
