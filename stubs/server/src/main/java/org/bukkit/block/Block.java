// Stand-in for Bukkit's Block: a position in a world and the material standing there.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final Location location;
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		location = new Location(world, x, y, z);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public int getX() {
		return location.getBlockX();
	}

	public int getY() {
		return location.getBlockY();
	}

	public int getZ() {
		return location.getBlockZ();
	}

	public Location getLocation() {
		return location.clone();
	}

	public Material getType() {
		return type;
	}

	/**
	 * Only stores the material, unlike Bukkit, which also applies block physics.
	 */
	public void setType(Material type) {
		this.type = type;
	}
}
