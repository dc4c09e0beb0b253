package me.jay.superleashes;

import java.nio.file.Path;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import standin.StandInServer;

/** A stand-in server of one version, loading the plug-in from the build's classes as from its jar. */
final class TestServer {

	private TestServer() {
	}

	static StandInServer server(String version, Path folder, boolean worldGuard) throws Exception {
		StandInServer server = StandInServer.create(version, TestServer.class.getClassLoader(), folder.toFile());
		if (worldGuard) {
			WorldGuardPlugin.install(server);
		}
		return server;
	}

	static SuperLeashes load(StandInServer server) throws Exception {
		server.load(Path.of("target/classes").toUri().toURL());
		return (SuperLeashes) server.getPlugin("SuperLeashes");
	}

	static SuperLeashes start(String version, Path folder) throws Exception {
		return load(server(version, folder, false));
	}
}
