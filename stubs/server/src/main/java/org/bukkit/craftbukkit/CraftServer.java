// Stand-in for CraftBukkit's server class in Paper's unversioned package (1.20.5 on): the version
// is the host's to give.
package org.bukkit.craftbukkit;

public class CraftServer extends standin.StandInServer {

	public CraftServer(String minecraftVersion) {
		super(minecraftVersion);
	}
}
