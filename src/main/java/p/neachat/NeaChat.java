package p.neachat;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import p.neachat.chat.CustomChatPlugin;
import p.neachat.command.MDChatListener;
import p.neachat.command.MDCommand;
import p.neachat.command.icon;
import p.neachat.command.iconcommad;

/**
 * Main plugin class. It handles the "neachat" and "neaclear" commands itself and stores per-player
 * counters in the plugin config, keyed by UUID.
 */
public class NeaChat extends JavaPlugin implements CommandExecutor {

    @Override
    public void onEnable() {
        // Registra los comandos y eventos
        getCommand("neachat").setExecutor(this);
        getCommand("neaclear").setExecutor(this);
        getCommand("neaicon").setExecutor(new iconcommad());
        getCommand("md").setExecutor(new MDCommand());

        // Registra los eventos de escucha
        getServer().getPluginManager().registerEvents(new MDChatListener(), this);
        getServer().getPluginManager().registerEvents(new icon(), this);
        // CustomChatPlugin needs this instance to read and write each player's level and message
        // count.
        getServer().getPluginManager().registerEvents(new CustomChatPlugin(this), this); // Registra CustomChatPlugin

        // Configuración por defecto
        saveDefaultConfig();
    }

    // Obtener la cantidad de mensajes que el jugador ha enviado al servidor
    public int getPlayerMessagesSent(Player player) {
        // The key is "<uuid>.messagesSent". A player with no entry reads as 0.
        return getConfig().getInt(player.getUniqueId().toString() + ".messagesSent", 0);
    }

    // Guardar la cantidad de mensajes que el jugador ha enviado al servidor
    public void setPlayerMessagesSent(Player player, int messagesSent) {
        getConfig().set(player.getUniqueId().toString() + ".messagesSent", messagesSent);
        // Every setter saves the whole config file to disk, so a chat message causes a file write.
        saveConfig();
    }

    // Obtener el nivel del jugador basado en la cantidad de mensajes enviados
    public int getPlayerLevel(Player player) {
        // A player with no stored level starts at level 1.
        return getConfig().getInt(player.getUniqueId().toString() + ".level", 1);
    }

    // Guardar el nivel del jugador
    public void setPlayerLevel(Player player, int level) {
        getConfig().set(player.getUniqueId().toString() + ".level", level);
        saveConfig();
    }

    // Obtener el rango del jugador desde PlaceholderAPI
    public String getPlayerRank(Player player) {
        return PlaceholderAPI.setPlaceholders(player, "%vault_rankprefix%");
    }

    /**
     * Only the character at index 1 is read, so "&c" and "§c" both give the color for 'c'.
     * getByChar returns null for unknown codes, and input shorter than two characters throws.
     */
    public ChatColor getRGBColor(String rgbColor) {
        char colorChar = rgbColor.charAt(1); // Obtiene el código de color
        return ChatColor.getByChar(colorChar);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("neachat")) {
            if (args.length < 1) {
                sender.sendMessage(ChatColor.RED + "Usage: /neachat <mensaje>");
                return true;
            }

            StringBuilder messageBuilder = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                messageBuilder.append(args[i]).append(" ");
            }
            // Arguments are joined with single spaces, and trim drops the trailing one. Only the
            // prefix gets & codes translated. The player text is color-stripped.
            String message = messageBuilder.toString().trim();

            // Formato del mensaje con ChatColor
            String formattedMessage = ChatColor.translateAlternateColorCodes('&', "&cɴᴇᴀᴄʜᴀᴛ &f" + sender.getName() + ": &7") + ChatColor.stripColor(message);

            // Envía el mensaje a todos los jugadores conectados
            Bukkit.broadcastMessage(formattedMessage);

            return true;
        }

        // Any other command routed here, such as "neaclear", returns false.
        return false;
    }


}
