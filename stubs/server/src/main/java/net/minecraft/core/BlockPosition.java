// Stand-in for the server's internal block position, alike in every version.
package net.minecraft.core;

public record BlockPosition(int x, int y, int z) {
}
