// Stand-in for the Minecraft server (CraftBukkit's CraftServer, subclassed in each package): one
// world in memory, plug-ins loaded from their jars as the server loads them, their commands and
// their event handlers.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {

	private final String bukkitVersion;
	private ClassLoader internals;
	private File pluginsFolder;
	private StandInWorld world;
	private final StandInConsole console = new StandInConsole(this);
	final List<StandInEntity> entities = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(Listener listener, Method method, boolean ignoreCancelled) {
	}

	protected StandInServer(String minecraftVersion) {
		bukkitVersion = minecraftVersion + "-R0.1-SNAPSHOT";
	}

	/**
	 * The server of a CraftBukkit package (v1_20_R1) or, in Paper's unversioned package, of a
	 * Minecraft version (1.21.1), with its classes and internals taken from the class loader.
	 */
	public static StandInServer create(String version, ClassLoader internals, File pluginsFolder) throws ReflectiveOperationException {
		boolean paper = !version.startsWith("v");
		Class<?> type = internals.loadClass("org.bukkit.craftbukkit." + (paper ? "" : version + ".") + "CraftServer");
		StandInServer server = (StandInServer) (paper ? type.getConstructor(String.class).newInstance(version) : type.getConstructor().newInstance());
		server.internals = internals;
		server.pluginsFolder = pluginsFolder;
		server.world = server.craft(".CraftWorld", null);
		server.world.server = server;
		return server;
	}

	/** A new object of this package's class of that name, or the fallback's where it has none. */
	@SuppressWarnings("unchecked")
	<T> T craft(String name, Supplier<T> fallback) {
		try {
			return (T) internals.loadClass(getClass().getPackageName() + name).getConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			return fallback.get();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public StandInWorld getWorld() {
		return world;
	}

	public StandInConsole getConsoleSender() {
		return console;
	}

	@Override
	public String getBukkitVersion() {
		return bukkitVersion;
	}

	@Override
	public Entity getEntity(UUID uuid) {
		for (Entity entity : entities) {
			if (entity.getUniqueId().equals(uuid)) {
				return entity;
			}
		}
		return null;
	}

	@Override
	public List<Player> getOnlinePlayers() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : entities) {
			if (entity instanceof Player player) {
				players.add(player);
			}
		}
		return players;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	/**
	 * Loads the plug-in jars as the server does: each one's plugin.yml, and its main class from a
	 * class loader of its own over the server's; then onLoad on every plug-in, soft dependencies
	 * first, then onEnable.
	 */
	public void load(URL... jars) throws Exception {
		for (URL jar : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] {jar}, internals);
			PluginDescriptionFile description;
			try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
				description = new PluginDescriptionFile(stream);
			}
			addPlugin((JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance(), description);
		}
		Set<String> names = plugins.stream().map(Plugin::getName).collect(Collectors.toSet());
		plugins.sort(Comparator.comparing(plugin -> !Collections.disjoint(plugin.getDescription().getSoftDepend(), names)));
		plugins.forEach(JavaPlugin::onLoad);
		plugins.forEach(plugin -> plugin.setEnabled(true));
	}

	/** Adds a plug-in, with the commands its description names, to those that load() loads. */
	public void addPlugin(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugins.add(plugin);
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand(name, plugin));
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	@Override
	public boolean isPluginEnabled(String name) {
		Plugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	@Override
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Runs a command line, without its slash; false for an unknown command or one that asks for its usage. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		PluginCommand command = commands.get(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** The suggestions for the last word of a command line. */
	public List<String> tabComplete(CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		return commands.get(words[0]).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null) {
				handlers.add(new Handler(listener, method, annotation.ignoreCancelled()));
			}
		}
	}

	/** Calls each handler whose parameter takes the event, save those that ignore it once cancelled. */
	@Override
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			boolean skipped = handler.ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled();
			if (handler.method().getParameterTypes()[0].isInstance(event) && !skipped) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
