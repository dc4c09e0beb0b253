// Stand-in for CraftBukkit's server class in package v1_20_R2 (Minecraft 1.20.2).
package org.bukkit.craftbukkit.v1_20_R2;

public class CraftServer extends standin.StandInServer {

	public CraftServer() {
		super("1.20.2");
	}
}
