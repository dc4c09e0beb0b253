// Stand-in for WorldGuard's region container: cuboid regions that each set one state flag.
package com.sk89q.worldguard.protection.regions;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class RegionContainer {

	record Region(org.bukkit.Location min, org.bukkit.Location max, StateFlag flag, StateFlag.State state) {

		boolean contains(Location location) {
			return location.extent() == min.getWorld() && between(location.x(), min.getBlockX(), max.getBlockX())
					&& between(location.y(), min.getBlockY(), max.getBlockY()) && between(location.z(), min.getBlockZ(), max.getBlockZ());
		}

		private static boolean between(double value, int min, int max) {
			return Math.floor(value) >= min && Math.floor(value) <= max;
		}
	}

	private final List<Region> regions = new ArrayList<>();

	/** Stand-in: a region of the blocks from min to max, both included, that sets the flag. */
	public void addRegion(org.bukkit.Location min, org.bukkit.Location max, StateFlag flag, StateFlag.State state) {
		regions.add(new Region(min, max, flag, state));
	}

	public RegionQuery createQuery() {
		return new RegionQuery(regions);
	}
}
