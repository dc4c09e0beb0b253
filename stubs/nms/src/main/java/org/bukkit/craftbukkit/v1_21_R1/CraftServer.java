// Stand-in for CraftBukkit's server class in package v1_21_R1 (Minecraft 1.21.1).
package org.bukkit.craftbukkit.v1_21_R1;

public class CraftServer extends standin.StandInServer {

	public CraftServer() {
		super("1.21.1");
	}
}
