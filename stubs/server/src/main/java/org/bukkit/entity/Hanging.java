// Stand-in for Bukkit's Hanging: an entity that hangs on a block.
package org.bukkit.entity;

public interface Hanging extends Entity {
}
