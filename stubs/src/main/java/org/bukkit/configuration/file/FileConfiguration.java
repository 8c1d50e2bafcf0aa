// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{
	final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	final File file;
	boolean copyDefaults;

	public FileConfiguration(File file) throws IOException{
		this.file = file;
		if(file.exists()){
			values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file.toPath())));
		}
	}

	public void addDefault(String path, Object value){ defaults.put(path, value); }
	public void set(String path, Object value){ values.put(path, value); }
	/**
	 * Paths are flat keys here; Bukkit reads dots as nested sections.
	 */
	Object get(String path){ return values.getOrDefault(path, defaults.get(path)); }
	public String getString(String path){ return Objects.toString(get(path), null); }
	public boolean getBoolean(String path){ return Boolean.TRUE.equals(get(path)); }
	// Stands for its options too.
	public FileConfiguration options(){ return this; }
	public void copyDefaults(boolean copyDefaults){ this.copyDefaults = copyDefaults; }

	public void save() throws IOException{
		Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		all.putAll(values);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dumpAsMap(all));
	}
}
