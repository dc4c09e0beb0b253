// Stand-in for the server's console: it has every permission, prints what it is sent without
// colour codes, and keeps it.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class StandInConsole implements ConsoleCommandSender {

	private final StandInServer server;
	public final List<String> messages = new ArrayList<>();

	StandInConsole(StandInServer server) {
		this.server = server;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public StandInServer getServer() {
		return server;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(ChatColor.stripColor(message));
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
