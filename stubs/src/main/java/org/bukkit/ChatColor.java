// Stand-in for Bukkit's ChatColor.
package org.bukkit;

/**
 * Holds just four of Bukkit's colours.
 */
public enum ChatColor{
	YELLOW('e'), GREEN('a'), RED('c'), RESET('r');

	final char code;

	ChatColor(char code){ this.code = code; }

	public String toString(){ return "\u00a7" + code; }
}
