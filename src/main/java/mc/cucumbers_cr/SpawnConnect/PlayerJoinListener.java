/*
 * Sends each joining player to the stored spawn when the config key "enabled" is true; the plugin
 * does the teleport.
 */
package mc.cucumbers_cr.SpawnConnect;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
	
	SpawnConnect spawnConnect;
	
	public PlayerJoinListener(SpawnConnect plugin){
		// Registration happens in the constructor, so constructing once suffices.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.spawnConnect = plugin;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		boolean enabled = spawnConnect.getConfig().getBoolean("enabled");
		if(enabled){
			this.spawnConnect.goToSpawn(e.getPlayer());
		}
	}
	
	
	
	
}
