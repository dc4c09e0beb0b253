// Stand-in for Bukkit's Material: the blocks and items the plug-in and its tests use.
package org.bukkit;

public enum Material {
	AIR, LEAD, OAK_FENCE, OAK_FENCE_GATE, COBBLESTONE_WALL
}
