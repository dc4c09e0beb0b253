// Stand-in for CraftBukkit's server class in package v1_19_R3 (Minecraft 1.19.4).
package org.bukkit.craftbukkit.v1_19_R3;

public class CraftServer extends standin.StandInServer {

	public CraftServer() {
		super("1.19.4");
	}
}
