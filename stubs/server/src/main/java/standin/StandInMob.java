// Stand-in for the server's mobs (CraftBukkit's CraftMob, subclassed in each package): the leash
// state that the server's internals keep.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.Mob;

public class StandInMob extends StandInEntity implements Mob {

	boolean monster;
	/** The entity or knot that holds the leash, or null. */
	public Entity leashHolder;

	/** The vanilla rule: not leashed already, and not a monster. */
	public boolean canBeLeashed() {
		return leashHolder == null && !monster;
	}

	/** The leash as a saved mob holds it: the holder's UUID, or the block X/Y/Z of a knot. */
	public Map<String, Object> savedLeash() {
		Map<String, Object> leash = new HashMap<>();
		if (leashHolder instanceof Hanging) {
			Location knot = leashHolder.getLocation();
			leash.put("X", knot.getBlockX());
			leash.put("Y", knot.getBlockY());
			leash.put("Z", knot.getBlockZ());
		} else {
			leash.put("UUID", leashHolder.getUniqueId());
		}
		return leash;
	}

	/** Loads a saved leash: the entity with the UUID, else the knot at the block (made where none stands), else none. */
	public void loadLeash(UUID holder, int[] knot) {
		if (holder != null) {
			leashHolder = server.getEntity(holder);
		} else if (knot != null) {
			leashHolder = ((StandInWorld) getWorld()).hitchAt(knot[0], knot[1], knot[2]);
		} else {
			leashHolder = null;
		}
	}
}
