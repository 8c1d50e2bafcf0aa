// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Only two of Bukkit's methods.
 */
public interface PluginManager{
	void registerEvents(Listener listener, JavaPlugin plugin);
	void addPermission(Permission permission);
}
