/*
 * Loads the plug-in on a server with WorldGuard installed and checks shouldTeleport inside and
 * outside a region that denies the unbreakableleashes flag. loadWith can register a flag under
 * that name after WorldGuard is installed but before the plug-in loads, so onLoad finds the name
 * taken. A last test covers a server without WorldGuard.
 */
package me.jay.superleashes;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import standin.StandInWorld;

class WorldGuardTest {

	@TempDir
	Path folder;

	/** Loads the plug-in on a server with WorldGuard, where the flag name may be taken already. */
	SuperLeashes loadWith(Flag<?> taken) throws Exception {
		StandInServer server = TestServer.server("v1_20_R1", folder, true);
		if (taken != null) {
			WorldGuard.getInstance().getFlagRegistry().register(taken);
		}
		return TestServer.load(server);
	}

	/** Whether the plug-in lets mobs follow inside, then outside, a region that denies the flag. */
	static boolean[] insideAndOutsideADenyRegion(SuperLeashes plugin) {
		StandInWorld world = plugin.getServer().getWorld();
		Flag<?> flag = WorldGuard.getInstance().getFlagRegistry().get("unbreakableleashes");
		// A region is added only when the name holds a StateFlag; otherwise nothing denies, and
		// both answers stay true.
		if (flag instanceof StateFlag stateFlag) {
			WorldGuard.getInstance().getPlatform().getRegionContainer()
					.addRegion(new Location(world, 0, 0, 0), new Location(world, 10, 100, 10), stateFlag, StateFlag.State.DENY);
		}
		// (5, 64, 5) lies in the box from (0, 0, 0) to (10, 100, 10), and (50, 64, 5) lies outside
		// it.
		return new boolean[] {plugin.shouldTeleport(new Location(world, 5, 64, 5)), plugin.shouldTeleport(new Location(world, 50, 64, 5))};
	}

	@Test
	void flagRegisteredAtLoadAnswersFromRegions() throws Exception {
		SuperLeashes plugin = loadWith(null);
		Flag<?> flag = WorldGuard.getInstance().getFlagRegistry().get("unbreakableleashes");
		// The flag defaults to ALLOW, which is why the point outside the region answers true.
		assertSame(StateFlag.State.ALLOW, ((StateFlag) flag).getDefault());
		boolean[] answers = insideAndOutsideADenyRegion(plugin);
		assertFalse(answers[0]);
		assertTrue(answers[1]);
	}

	@Test
	void takenStateFlagIsReused() throws Exception {
		StateFlag taken = new StateFlag("unbreakableleashes", true);
		SuperLeashes plugin = loadWith(taken);
		assertSame(taken, WorldGuard.getInstance().getFlagRegistry().get("unbreakableleashes"));
		assertFalse(insideAndOutsideADenyRegion(plugin)[0]);
	}

	@Test
	void nameTakenByAnotherKindOfFlagAllowsEverywhere() throws Exception {
		// An anonymous Flag<String> takes the name, so no region is added and both points are
		// allowed.
		boolean[] answers = insideAndOutsideADenyRegion(loadWith(new Flag<String>("unbreakableleashes") { }));
		assertTrue(answers[0] && answers[1]);
	}

	@Test
	void withoutWorldGuardThePluginEnablesAndAllows() throws Exception {
		// Without WorldGuard, onLoad leaves the worldGuard field null, and shouldTeleport answers
		// true at any location.
		SuperLeashes plugin = TestServer.start("v1_20_R1", folder);
		assertTrue(plugin.isEnabled());
		assertTrue(plugin.shouldTeleport(new Location(plugin.getServer().getWorld(), 5, 64, 5)));
	}
}
