/*
 * Links the plugin to WorldGuard through a single state flag named unbreakableleashes, which is
 * resolved once when this object is built. shouldTeleport asks WorldGuard's region query for that
 * flag at a location. It answers true whenever no flag could be resolved.
 */
package me.jay.superleashes.integration;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagConflictException;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public final class WorldGuard {

    private final JavaPlugin plugin;
	private final com.sk89q.worldguard.WorldGuard worldGuard;
	/**
	 * Null when neither registration nor lookup produced a StateFlag.
	 */
	private final StateFlag teleportFlag;

    public WorldGuard(JavaPlugin plugin) {
        this.plugin = plugin;
        this.worldGuard = com.sk89q.worldguard.WorldGuard.getInstance();
        this.teleportFlag = registerTeleportFlag();
    }

	public boolean shouldTeleport(Location location) {
		if (teleportFlag != null) {
            RegionQuery query = worldGuard.getPlatform().getRegionContainer().createQuery();
            // No player is passed to the query. Because the flag is created with a default of
            // true, a location with no explicit setting gives true.
            return query.testState(BukkitAdapter.adapt(location), null, teleportFlag);
        } else {
        	return true;
		}
	}

    private StateFlag registerTeleportFlag() {
        // A new flag is registered only while WorldGuard is not enabled. Once it is enabled, the
        // method only looks up a flag of that name registered elsewhere, so the order of
        // construction decides which branch runs.
        if (!plugin.getServer().getPluginManager().isPluginEnabled("WorldGuard")) {
            try {
                StateFlag flag = new StateFlag("unbreakableleashes", true);
                worldGuard.getFlagRegistry().register(flag);
                return flag;
            } catch (FlagConflictException e) {
            	// A name clash is tolerated when the existing flag is a StateFlag; a flag of any
            	// other type under that name yields null.
            	Flag<?> existing = worldGuard.getFlagRegistry().get("unbreakableleashes");
                if (existing instanceof StateFlag) {
                	return (StateFlag) existing;
                }
            }
            return null;
        } else {
        	Flag<?> existing = worldGuard.getFlagRegistry().get("unbreakableleashes");
			if (existing instanceof StateFlag) {
				return (StateFlag) existing;
			} else {
				return null;
			}
		}
    }

}
