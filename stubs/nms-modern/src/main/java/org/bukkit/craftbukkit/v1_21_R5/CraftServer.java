// Stand-in for CraftBukkit's server class in package v1_21_R5 (Minecraft 1.21.8).
package org.bukkit.craftbukkit.v1_21_R5;

public class CraftServer extends standin.StandInServer {

	public CraftServer() {
		super("1.21.8");
	}
}
