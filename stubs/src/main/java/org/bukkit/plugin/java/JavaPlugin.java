// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin{
	Server server;
	FileConfiguration config;

	// The server calls this before onEnable.
	public void init(Server server, File dataFolder) throws IOException{
		this.server = server;
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public Server getServer(){ return server; }
	public FileConfiguration getConfig(){ return config; }
	/**
	 * Bukkit's logger adds a plugin-name prefix.
	 */
	public Logger getLogger(){ return Logger.getLogger(getClass().getSimpleName()); }

	public void saveConfig(){
		try{
			config.save();
		} catch(IOException ex){
			// Bukkit logs a failed save instead of throwing.
			throw new UncheckedIOException(ex);
		}
	}

	public void onEnable(){}
	public void onDisable(){}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){ return false; }
}
