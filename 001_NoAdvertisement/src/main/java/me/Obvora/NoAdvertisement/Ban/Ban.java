/*
 * Kicks the given player with a fixed message, then marks them banned; the ban subcommand calls
 * it.
 */
package me.Obvora.NoAdvertisement.Ban;

import org.bukkit.entity.Player;

public class Ban {

	/**
	 * Vyhodi a zabanuje hrace
	 * @param player hrac, ktery ma byt zabanovan
	 */
	public static void setAdvBanned(Player player) {
		player.kickPlayer("Zabanovan");
		player.setBanned(true);
	}
}
