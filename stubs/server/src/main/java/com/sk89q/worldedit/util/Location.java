// Stand-in for WorldEdit's Location: a world and a point.
package com.sk89q.worldedit.util;

public record Location(org.bukkit.World extent, double x, double y, double z) {
}
