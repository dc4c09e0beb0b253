// Stand-in for the server's internal world, alike in every version: the handle of a stand-in world.
package net.minecraft.world.level;

import standin.StandInWorld;

public class World {

	private final StandInWorld world;

	public World(StandInWorld world) {
		this.world = world;
	}

	public StandInWorld getWorld() {
		return world;
	}
}
