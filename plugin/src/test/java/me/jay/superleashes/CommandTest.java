/*
 * Drives /superleashes through the server's dispatchCommand and tabComplete on a plug-in started
 * fresh before each test, then compares what the console and a player received, with colours
 * stripped. It covers the info lines by permission, the permission check and config handling of
 * reload, tab completion, and the Host main program answering the command typed on its standard
 * input.
 */
package me.jay.superleashes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInPlayer;
import standin.StandInServer;

class CommandTest {

	@TempDir
	Path folder;
	SuperLeashes plugin;
	StandInServer server;
	StandInPlayer player;

	@BeforeEach
	void start() throws Exception {
		plugin = TestServer.start("v1_20_R1", folder);
		server = plugin.getServer();
		player = server.getWorld().spawnPlayer("Steve", new Location(server.getWorld(), 0, 64, 0));
	}

	static List<String> plain(List<String> messages) {
		return messages.stream().map(ChatColor::stripColor).toList();
	}

	@Test
	void infoShowsTheReloadLineOnlyToThoseWhoMayReload() {
		// Both senders ask for info, but only the console's list is expected to hold the reload
		// line, because the player lacks superleashes.reload at this point.
		assertTrue(server.dispatchCommand(server.getConsoleSender(), "superleashes"));
		server.dispatchCommand(player, "superleashes");
		String version = "SuperLeashesv" + plugin.getDescription().getVersion();
		String info = "/superleashes - Plugin info";
		String authors = "Authors: Alex & Sam";
		assertEquals(List.of(version, info, "/superleashes reload - Reload plugin", authors), plain(server.getConsoleSender().messages));
		assertEquals(List.of(version, info, authors), plain(player.messages));
	}

	@Test
	void reloadWritesAndRereadsTheConfigWithThePermission() throws Exception {
		Path config = folder.resolve("SuperLeashes/config.yml");
		// The config is deleted first, so its return shows that the permitted reload wrote it anew
		// and the denied one did not.
		Files.delete(config);
		server.dispatchCommand(player, "superleashes reload");
		assertEquals(List.of("SuperLeashes » No permission."), plain(player.messages));
		assertFalse(Files.exists(config));

		player.addPermission("superleashes.reload");
		server.dispatchCommand(player, "superleashes reload");
		// Index 1, because index 0 holds the earlier refusal.
		assertEquals("SuperLeashes » Reloaded config file.", plain(player.messages).get(1));
		assertTrue(Files.exists(config));
		Files.writeString(config, "changed: true\n");
		server.dispatchCommand(player, "superleashes reload");
		assertEquals(true, plugin.getConfig().get("changed"));

		server.dispatchCommand(player, "superleashes other");
		// An unknown subcommand adds no message: the refusal and the two reloads make 3.
		assertEquals(3, player.messages.size());
	}

	@Test
	void tabCompletionOffersReloadOnlyWithThePermission() {
		assertEquals(List.of(), server.tabComplete(player, "superleashes "));
		player.addPermission("superleashes.reload");
		assertEquals(List.of("reload"), server.tabComplete(player, "superleashes "));
	}

	@Test
	void exampleHostAnswersTheCommandOnItsConsole() throws Exception {
		// The standard streams are swapped for the run and restored in finally, so other tests
		// keep the real ones even if Host.main throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream("superleashes\n".getBytes()));
			System.setOut(new PrintStream(printed, true));
			Host.main(new String[] {"1.21.1", "target/classes"});
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Authors: Alex & Sam"), printed.toString());
	}
}
