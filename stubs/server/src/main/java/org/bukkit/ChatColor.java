// Stand-in for Bukkit's ChatColor: the colours the plug-in sends, as the server's colour codes.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), DARK_GRAY('8'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The text without colour codes, as a console shows it. */
	public static String stripColor(String text) {
		return text.replaceAll("§[0-9a-fk-or]", "");
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
