// Stand-in for WorldGuard's entry point: its flag registry and its platform's regions. Each
// stand-in server that installs WorldGuard starts a new one.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

public final class WorldGuard {

	private static WorldGuard instance;
	private final FlagRegistry flagRegistry = new FlagRegistry();
	private final WorldGuardPlatform platform = new WorldGuardPlatform();

	public static WorldGuard getInstance() {
		return instance;
	}

	/** Stand-in: a new WorldGuard, as a server start gives one. */
	public static void start() {
		instance = new WorldGuard();
	}

	public FlagRegistry getFlagRegistry() {
		return flagRegistry;
	}

	public WorldGuardPlatform getPlatform() {
		return platform;
	}
}
