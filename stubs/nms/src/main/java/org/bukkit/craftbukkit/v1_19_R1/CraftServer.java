// Stand-in for CraftBukkit's server class in package v1_19_R1 (Minecraft 1.19.2).
package org.bukkit.craftbukkit.v1_19_R1;

public class CraftServer extends standin.StandInServer {

	public CraftServer() {
		super("1.19.2");
	}
}
