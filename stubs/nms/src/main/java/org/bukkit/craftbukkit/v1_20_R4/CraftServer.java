// Stand-in for CraftBukkit's server class in package v1_20_R4 (Minecraft 1.20.6).
package org.bukkit.craftbukkit.v1_20_R4;

public class CraftServer extends standin.StandInServer {

	public CraftServer() {
		super("1.20.6");
	}
}
