// Stand-in for the server's world (CraftBukkit's CraftWorld, subclassed in each package): blocks
// and the entities standing in it.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class StandInWorld implements World {

	StandInServer server;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	@Override
	public String getName() {
		return "world";
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z));
	}

	@Override
	public Collection<Entity> getNearbyEntities(Location center, double x, double y, double z) {
		List<Entity> nearby = new ArrayList<>();
		for (StandInEntity entity : server.entities) {
			Location location = entity.location;
			if (location.getWorld() == this && Math.abs(location.getX() - center.getX()) <= x
					&& Math.abs(location.getY() - center.getY()) <= y && Math.abs(location.getZ() - center.getZ()) <= z) {
				nearby.add(entity);
			}
		}
		return nearby;
	}

	/** A mob of this package's CraftMob class; a monster can't be leashed by vanilla rules. */
	public StandInMob spawnMob(Location location, boolean monster) {
		StandInMob mob = spawn(server.craft(".entity.CraftMob", null), location);
		mob.monster = monster;
		return mob;
	}

	/** A player of this package's CraftPlayer class, where it has one. */
	public StandInPlayer spawnPlayer(String name, Location location) {
		StandInPlayer player = spawn(server.craft(".entity.CraftPlayer", StandInPlayer::new), location);
		player.name = name;
		return player;
	}

	/** The leash hitch at this block, made where none stands; it stands at the block's centre. */
	public StandInHitch hitchAt(int x, int y, int z) {
		Location centre = new Location(this, x + 0.5, y + 0.5, z + 0.5);
		for (Entity entity : getNearbyEntities(centre, 0, 0, 0)) {
			if (entity instanceof StandInHitch hitch) {
				return hitch;
			}
		}
		return spawn(new StandInHitch(), centre);
	}

	private <T extends StandInEntity> T spawn(T entity, Location location) {
		entity.server = server;
		entity.location = location.clone();
		server.entities.add(entity);
		return entity;
	}
}
