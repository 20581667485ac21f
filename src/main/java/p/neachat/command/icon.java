/*
 * Rewrites each chat message, replacing shortcodes such as :fuego: with a coloured symbol followed
 * by a colour reset. The table is filled once in the constructor and only read afterwards by the
 * handler.
 */
package p.neachat.command;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class icon implements Listener {
    /**
     * Key is the shortcode typed in chat, value the text it becomes; HashMap gives no fixed order
     * for the replacement loop.
     */
    private Map<String, String> reemplazos = new HashMap<>();

    public icon() {
        // Definir los mapeos de abreviaturas a caracteres especiales
        reemplazos.put(":fuego:", ChatColor.RED + "🔥" + ChatColor.RESET);
        reemplazos.put(":pico:", ChatColor.YELLOW + "⛏" + ChatColor.RESET);
        reemplazos.put(":corazon:", ChatColor.LIGHT_PURPLE + "♥" + ChatColor.RESET);
        reemplazos.put(":tiempo:", ChatColor.YELLOW + "⌛" + ChatColor.RESET);
        reemplazos.put(":ok:", ChatColor.GREEN + "&a✓" + ChatColor.RESET);
        reemplazos.put(":no:", ChatColor.RED + "x" + ChatColor.RESET);
        reemplazos.put(":muerte:", ChatColor.RED + "☠" + ChatColor.RESET);
        reemplazos.put(":justicia:", ChatColor.BLUE + "⚖" + ChatColor.RESET);
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // Example: "hola :fuego:" becomes "hola §c🔥§r"; every occurrence of a code is replaced,
        // not only the first.
        String mensaje = event.getMessage();

        // Reemplazar abreviaturas por caracteres especiales
        for (Map.Entry<String, String> entry : reemplazos.entrySet()) {
            if (mensaje.contains(entry.getKey())) {
                mensaje = mensaje.replace(entry.getKey(), entry.getValue());
            }
        }

        event.setMessage(mensaje);
    }
}
