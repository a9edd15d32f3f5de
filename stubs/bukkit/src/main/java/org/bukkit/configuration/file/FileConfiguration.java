/*
 * Stand-in for the Bukkit server API: a plugin's config.yml, read with SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

	private final Map<?, ?> values;

	public FileConfiguration(Map<?, ?> values) {
		this.values = values;
	}

	/** The value of a top-level key, false when it is missing or not a boolean. */
	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}
}
