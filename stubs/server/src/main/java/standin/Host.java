// The example host, a stand-in for a server's start: builds the server of a CraftBukkit package
// (v1_20_R1) or a Paper version (1.21.1) with one world, loads and enables a plug-in jar, then
// runs each line read from standard input as a console command.
// Arguments: <package or Paper version> <plug-in jar> [worldguard]
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public final class Host {

	private Host() {
	}

	public static void main(String[] args) throws Exception {
		String version = args[0];
		boolean modern = version.startsWith("v") ? version.compareTo("v1_21_R4") >= 0
				: Runtime.Version.parse(version).compareTo(Runtime.Version.parse("1.21.5")) >= 0;
		// The internals of 1.21.5 on, or of the versions before, built beside this module.
		Path target = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
		URL internals = target.resolve("../../" + (modern ? "nms-modern" : "nms") + "/target/classes").normalize().toUri().toURL();
		StandInServer server = StandInServer.create(version, new URLClassLoader(new URL[] {internals}, Host.class.getClassLoader()), new File("plugins"));
		if (args.length > 2 && args[2].equals("worldguard")) {
			WorldGuardPlugin.install(server);
		}
		server.load(new File(args[1]).toURI().toURL());
		System.out.println("Server " + server.getBukkitVersion() + " started; type a command, e.g. superleashes");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.isBlank() && !server.dispatchCommand(server.getConsoleSender(), line.strip())) {
				System.out.println("Unknown command.");
			}
		}
	}
}
