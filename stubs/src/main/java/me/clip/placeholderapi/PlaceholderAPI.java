// Stand-in for PlaceholderAPI: %vault_rankprefix% is the rank prefix the stand-in Server keeps for
// the player ("" until one is set); any other placeholder stays as it is.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return text.replace("%vault_rankprefix%", player.getServer().ranks.getOrDefault(player.getName(), ""));
    }
}
