/*
 * Bans the given player by setting their banned flag directly.
 */
package me.Obvora.NoAdvertisement.Ban;

import org.bukkit.entity.Player;

public class Ban {
		public static void setAdvBanned(Player player) {
			player.setBanned(true);
		}
}
