/*
 * Plugin entry point that keeps one spawn location in its config and teleports players there. The
 * set branch of /spawnconnect stores the caller's world, whole-number coordinates, yaw and pitch
 * and marks spawn_set. The enable branch turns on the enabled flag only once spawn_set is true,
 * and disable clears it. onEnable registers the join listener, which reads enabled on every join
 * and calls goToSpawn. Each change is written to disk with saveConfig right away.
 */
package mc.cucumbers_cr.SpawnConnect;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnConnect extends JavaPlugin{

	/**
	 * Registered with the plugin manager in onEnable; the command checks use the same node by its
	 * string name.
	 */
	public Permission modifyPermssion = new Permission("SpawnConnect.configure");

	@Override
	public void onEnable(){
		//create configuration file.
		new PlayerJoinListener(this);
		PluginManager pm = this.getServer().getPluginManager();
		pm.addPermission(this.modifyPermssion);
		// Defaults are merged into the file only because copyDefaults is true; both flags start
		// false, so nothing teleports until set and enable have been run.
		getConfig().addDefault("spawn_set", false);
		getConfig().addDefault("enabled", false);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	@Override
	public void onDisable(){
		this.saveConfig();
	}



	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Returns false only for other command names; every spawnconnect path returns true, so the
		// server never shows its usage line.
		if (cmd.getName().equalsIgnoreCase("spawnconnect")) { 
			if(args.length==0){
				if(sender.hasPermission("SpawnConnect.configure")){
					sender.sendMessage(ChatColor.YELLOW + "Possible instructions: enable | disable | set | go");
					return true;
				}
				else{
					sender.sendMessage(ChatColor.YELLOW + "Possible instructions: go");
					return true;
				}
			}
			
			else if(args[0].equalsIgnoreCase("go")){
				// A console sender gets no feedback for go.
				if(sender instanceof Player){
					Player player = (Player) sender;
					goToSpawn(player);
				}
			}
			
			//set the new spawn location
			else if(args[0].equalsIgnoreCase("set")){
				if(sender instanceof Player){
					//get the location fromPlayer
					Player player = (Player) sender;
					Location toSpawn = player.getLocation();
					if(player.hasPermission("SpawnConnect.configure")){
						String toSpawnWorld = toSpawn.getWorld().getName();
						// The cast truncates toward zero, so x = -3.7 is stored as -3, not -4.
						int toSpawnX = (int)toSpawn.getX();
						int toSpawnY = (int)toSpawn.getY();
						int toSpawnZ = (int)toSpawn.getZ();
						int toSpawnYaw = (int)player.getEyeLocation().getYaw();
						int toSpawnPitch = (int)player.getEyeLocation().getPitch();
						
						//Set the data members for the configuration
						getConfig().set("toSpawnWorld", toSpawnWorld);
						getConfig().set("toSpawnX", toSpawnX);
						getConfig().set("toSpawnY", toSpawnY);
						getConfig().set("toSpawnZ", toSpawnZ);
						getConfig().set("toSpawnYaw", toSpawnYaw);
						getConfig().set("toSpawnPitch", toSpawnPitch);
						getConfig().set("spawn_set", true);
						saveConfig();

						player.sendMessage(ChatColor.GREEN + "The connect spawn location was set to your location.[SpawnConnect]");
						return true;
					}
					
					else{
						// Players without the permission get no message; the command still counts
						// as handled.
						return true;
					}
							
							
				}
				else{ //if the set command is fired from console.
					sender.sendMessage(ChatColor.RED + "The set instruction is only for use by players.");
					return true;
				}
							
			}
					
			//enable the set location
			else if(args[0].equalsIgnoreCase("enable")){
				if(sender.hasPermission("SpawnConnect.configure")){
					boolean enableState = getConfig().getBoolean("enabled");
					boolean spawnSet = getConfig().getBoolean("spawn_set");
					if(enableState==true){
							sender.sendMessage(ChatColor.YELLOW + "Spawn connect is already enabled.");
						}
				
					else if(spawnSet==true){
						getConfig().set("enabled", true);
						saveConfig();
						sender.sendMessage(ChatColor.GREEN + "SpawnConnect enabled." + ChatColor.RESET + " Players will now be teleported to the set location when they connect.");
					}
					else if(spawnSet==false){
						sender.sendMessage(ChatColor.RED + "SpawnConnect could not be enabled. Set a spawn location first using /spawnconnect set.");
					}
							
					return true;
				}
				else{
					return true;
				}
			}

			else if(args[0].equalsIgnoreCase("disable")){
				if(sender.hasPermission("SpawnConnect.configure")){
					boolean enableState = getConfig().getBoolean("enabled");
					if(enableState==false){
						sender.sendMessage(ChatColor.YELLOW + "Spawn Connect is already disabled.");
					}
					else {
						getConfig().set("enabled", false);
						saveConfig();
						sender.sendMessage(ChatColor.GREEN + "Spawn Connect has been disabled." + ChatColor.RESET + " Players will no longer be teleported when they connect.");
					}	
					return true;
				}
				else{
					return true;
				}	
			}
		
			return true;
		}
		return false;
	}
	
	public void goToSpawn(Player player){
		String world = getConfig().getString("toSpawnWorld");
		try{
			// Values are read as strings and parsed; a missing key makes getString return null,
			// and Integer.parseInt(null) throws NumberFormatException, which the catch turns into
			// a message to the player.
			int x = Integer.parseInt(getConfig().getString("toSpawnX"));
			int y = Integer.parseInt(getConfig().getString("toSpawnY"));		
			int z = Integer.parseInt(getConfig().getString("toSpawnZ"));		
			int yaw = Integer.parseInt(getConfig().getString("toSpawnYaw"));		
			int pitch = Integer.parseInt(getConfig().getString("toSpawnPitch"));
			// Coordinates are whole blocks, so the player lands on the block corner, not its
			// centre.
			Location spawn = new Location(this.getServer().getWorld(world), x, y, z);
			spawn.setYaw(yaw);
			spawn.setPitch(pitch);
			player.teleport(spawn);
			this.getLogger().info(player.getName() + " has been teleported to spawn.");
		} catch(NumberFormatException ex){
			player.sendMessage("An error occured and you could not be sent to spawn.");
		}
		
	}

}
