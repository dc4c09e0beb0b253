// Stand-in for CraftBukkit's server class in package v1_21_R3 (Minecraft 1.21.4).
package org.bukkit.craftbukkit.v1_21_R3;

public class CraftServer extends standin.StandInServer {

	public CraftServer() {
		super("1.21.4");
	}
}
