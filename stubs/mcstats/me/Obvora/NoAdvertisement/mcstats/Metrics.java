/*
 * Stand-in for MCStats' Metrics, the statistics class that plugins copied into their own package.
 * Its statistics server can't be reached, so it sends nothing. Parts 007 and 004 compile it into
 * their jars.
 */
package me.Obvora.NoAdvertisement.mcstats;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	private final JavaPlugin plugin;

	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		plugin.getLogger().info("Metrics stand-in: no statistics are sent");
		return true;
	}
}
