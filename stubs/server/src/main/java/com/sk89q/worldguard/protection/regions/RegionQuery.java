// Stand-in for WorldGuard's region query, over the container's regions.
package com.sk89q.worldguard.protection.regions;

import java.util.ArrayList;
import java.util.List;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class RegionQuery {

	private final List<RegionContainer.Region> regions;

	RegionQuery(List<RegionContainer.Region> regions) {
		this.regions = regions;
	}

	/**
	 * True when the flags allow it at the location: each flag takes the states of the regions there
	 * that set it, else its default; a deny anywhere wins over an allow, and no state is no allow.
	 */
	public boolean testState(Location location, LocalPlayer subject, StateFlag... flags) {
		boolean allowed = false;
		for (StateFlag flag : flags) {
			List<StateFlag.State> states = new ArrayList<>();
			for (RegionContainer.Region region : regions) {
				if (region.flag() == flag && region.contains(location)) {
					states.add(region.state());
				}
			}
			if (states.isEmpty()) {
				states.add(flag.getDefault());
			}
			if (states.contains(StateFlag.State.DENY)) {
				return false;
			}
			allowed |= states.contains(StateFlag.State.ALLOW);
		}
		return allowed;
	}
}
