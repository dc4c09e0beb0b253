// Stand-in for the server's players (CraftBukkit's CraftPlayer): a name, a main hand, a game mode,
// the permissions given, and the messages sent.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInEntity implements Player {

	String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	private final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();

	@Override
	public String getName() {
		return name;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
	}

	/** Fires PlayerTeleportEvent, then moves the player unless a handler cancelled it. */
	@Override
	public boolean teleport(Location location) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, location);
		server.callEvent(event);
		return !event.isCancelled() && super.teleport(event.getTo());
	}
}
