// Stand-in for CraftBukkit's server class in package v1_19_R2 (Minecraft 1.19.3).
package org.bukkit.craftbukkit.v1_19_R2;

public class CraftServer extends standin.StandInServer {

	public CraftServer() {
		super("1.19.3");
	}
}
