package me.jay.superleashes;

import me.jay.superleashes.command.LeashUnleashedCommand;
import me.jay.superleashes.integration.WorldGuard;
import me.jay.superleashes.listener.LeashListener;
import me.jay.superleashes.nms.NMS;

import org.bukkit.Location;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: picks the adapter for the running server, writes the default config
 * and registers /superleashes and the leash listener. Without an adapter for the server, it
 * disables itself. With WorldGuard present, it joins the region flag while WorldGuard loads.
 */
public class SuperLeashes extends JavaPlugin {

	private NMS nms;
	private WorldGuard worldGuard;

	@Override
	public void onLoad() {
		// The flag can be registered only before WorldGuard enables. Without WorldGuard, none of its
		// classes is touched.
		if (getServer().getPluginManager().getPlugin("WorldGuard") != null) {
			worldGuard = new WorldGuard(this);
		}
	}

	@Override
	public void onEnable() {
		nms = pickNms();
		if (nms == null) {
			getLogger().severe("No support for server version " + getServer().getBukkitVersion() + ", disabling.");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		saveDefaultConfig();
		LeashUnleashedCommand command = new LeashUnleashedCommand(this);
		PluginCommand pluginCommand = getCommand("superleashes");
		pluginCommand.setExecutor(command);
		pluginCommand.setTabCompleter(command);
		getServer().getPluginManager().registerEvents(new LeashListener(this), this);
	}

	/**
	 * NMS_ and the CraftBukkit package (e.g. v1_20_R1); on Paper's unversioned package, from 1.20.5,
	 * the adapter for the Minecraft version. Null where no adapter fits.
	 */
	private NMS pickNms() {
		String pkg = getServer().getClass().getPackage().getName();
		String name = pkg.substring(pkg.lastIndexOf('.') + 1);
		if (!name.startsWith("v")) {
			name = switch (getServer().getBukkitVersion().split("-")[0]) {
				case "1.20.5", "1.20.6" -> "v1_paper";
				case "1.21", "1.21.1" -> "v2_paper";
				case "1.21.5" -> "v3_paper";
				case "1.21.6", "1.21.7", "1.21.8" -> "v4_paper";
				default -> "unsupported";
			};
		}
		try {
			return (NMS) Class.forName(NMS.class.getPackageName() + ".NMS_" + name).getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	public NMS getNms() {
		return nms;
	}

	/** Whether held mobs at the location may follow their holder: always, without WorldGuard. */
	public boolean shouldTeleport(Location location) {
		return worldGuard == null || worldGuard.shouldTeleport(location);
	}

}
