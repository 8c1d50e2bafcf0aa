// Stand-in for a Bukkit server: see README.md.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager, CommandSender{
	final Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	final JavaPlugin plugin;
	final List<Listener> listeners = new ArrayList<>();
	final Map<String, Player> players = new HashMap<>();
	final Set<String> operators = new HashSet<>();

	public Server(File pluginsFolder) throws Exception{
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String)description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager(){ return this; }
	/**
	 * Any name gives a world here, unlike Bukkit, which gives null for a world that is not loaded.
	 */
	public World getWorld(String name){ return () -> name; }
	public void registerEvents(Listener listener, JavaPlugin plugin){ listeners.add(listener); }
	// As in Bukkit, a new permission is for operators alone.
	public void addPermission(Permission permission){}
	public void stop(){ plugin.onDisable(); }
	// The console prints text as is and holds every permission.
	public void sendMessage(String message){ System.out.println(message); }
	public boolean hasPermission(String name){ return true; }

	public void run(String line) throws Exception{
		String[] words = line.split(" ");
		if(words[0].equals("join")){
			double[] at = Arrays.stream(words, 3, 8).mapToDouble(Double::parseDouble).toArray();
			OnlinePlayer player = new OnlinePlayer(words[1]);
			player.location = new Location(getWorld(words[2]), at[0], at[1], at[2]);
			player.location.setYaw((float)at[3]);
			player.location.setPitch((float)at[4]);
			players.put(words[1], player);
			PlayerJoinEvent event = new PlayerJoinEvent(player);
			for(Listener listener : listeners){
				for(Method method : listener.getClass().getMethods()){
					// Handlers are looked up by reflection on each join, whereas Bukkit resolves
					// them once at registration.
					if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
						method.invoke(listener, event);
					}
				}
			}
		} else if(words[0].equals("op")){
			operators.add(words[1]);
		} else if(words[0].endsWith(":")){
			command(players.get(words[0].replace(":", "")), Arrays.copyOfRange(words, 1, words.length));
		} else{
			command(this, words);
		}
	}

	void command(CommandSender sender, String[] words){
		if(((Map<?, ?>)description.get("commands")).containsKey(words[0])){
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else{
			System.out.println("Unknown command.");
		}
	}

	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		for(String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");){
			server.run(line);
		}
		server.stop();
	}

	class OnlinePlayer implements Player{
		final String name;
		Location location;

		OnlinePlayer(String name){ this.name = name; }

		public String getName(){ return name; }
		public Location getLocation(){ return location; }
		// Eyes and feet face the same way.
		public Location getEyeLocation(){ return location; }
		public void sendMessage(String message){ System.out.println(name + ": " + message); }
		public boolean hasPermission(String permission){ return operators.contains(name); }

		public boolean teleport(Location to){
			// Unlike Bukkit, a teleport always succeeds at once and prints the new location.
			location = to;
			System.out.println(name + " is now at " + to);
			return true;
		}
	}
}
