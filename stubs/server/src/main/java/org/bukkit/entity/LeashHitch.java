// Stand-in for Bukkit's LeashHitch: the knot of a leash tied to a fence.
package org.bukkit.entity;

public interface LeashHitch extends Hanging {
}
