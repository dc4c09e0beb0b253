// Stand-in for WorldGuard's LocalPlayer: the subject of a region query.
package com.sk89q.worldguard;

public interface LocalPlayer {
}
