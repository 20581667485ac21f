package p.neachat.chat;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import p.neachat.NeaChat;

/**
 * Replaces each chat message with a broadcast tagged with the player's level, and counts messages
 * toward the next level. Players can use & color codes in their chat text.
 */
public class CustomChatPlugin implements Listener {
    private final NeaChat plugin;

    public CustomChatPlugin(NeaChat plugin) {
        this.plugin = plugin;
    }

    /**
     * Messages already cancelled are skipped, so they are neither counted nor broadcast. Chat
     * arrives on several threads at once, so one message at a time reads, counts and saves.
     */
    @EventHandler(ignoreCancelled = true)
    public synchronized void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        // Obtener el nivel y el rango del jugador
        int playerLevel = plugin.getPlayerLevel(player);
        // The count is read before the increment, so messagesSent + 1 includes this message.
        int messagesSent = plugin.getPlayerMessagesSent(player);

        // Incrementar el contador de mensajes
        plugin.setPlayerMessagesSent(player, messagesSent + 1);

        // Obtener el rango del jugador desde PlaceholderAPI
        String playerRank = PlaceholderAPI.setPlaceholders(player, "%vault_rankprefix%");

        // Construir el mensaje personalizado usando colores RGB
        String formattedMessage = "§7[§x§f§b§c§f§6§d§l⭐§x§f§b§c§f§6§d" + playerLevel + "§7]§r " + playerRank + player.getName() + " §7» §f" + ChatColor.translateAlternateColorCodes('&', event.getMessage());

        // Cancelar el mensaje original
        event.setCancelled(true);

        // Reenviar el mensaje a todos los jugadores
        Bukkit.broadcastMessage(formattedMessage);

        // Verificar si el jugador ha alcanzado un nivel múltiplo de 100
        if ((messagesSent + 1) % 100 == 0) {
            // The level rises on every 100th message. At count 100 it goes from 1 to 2, and at
            // count 200 from 2 to 3.
            plugin.setPlayerLevel(player, playerLevel + 1);
            player.sendMessage(" ");
            player.sendMessage("§x§f§f§4§1§4§1ɴ§x§f§f§4§a§3§bᴇ§x§f§f§5§3§3§6ᴀ§x§f§f§5§c§3§0ᴄ§x§f§f§6§4§2§aʜ§x§f§f§6§d§2§5ᴀ§x§f§f§7§6§1§fᴛ");
            player.sendMessage(" ");
            player.sendMessage("§x§f§b§c§f§6§d¡Felicidades! " + player.getName() + " Has subido al nivel " + (playerLevel + 1) + " §x§f§b§c§f§6§d§l ⭐");
            player.sendMessage(ChatColor.GRAY + "ᴅᴇᴠᴇʟᴏᴘᴇʀ ᴏꜰ ©ᴋᴀʟᴇʀᴏ");
            player.sendMessage(" ");
        }
    }
}
