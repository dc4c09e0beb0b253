// Stand-in for the server's entities (CraftBukkit's CraftEntity): a UUID and a place on a
// stand-in server.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class StandInEntity implements Entity {

	private final UUID uuid = UUID.randomUUID();
	StandInServer server;
	Location location;

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public StandInServer getServer() {
		return server;
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}
}
