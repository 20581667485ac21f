// Stand-in for a Minecraft server and the Bukkit API's Server. It loads a plug-in's jar the way a
// server does, then reads console lines from standard input until it ends:
//   join NAME | quit NAME | op NAME | rank NAME PREFIX | NAME: TEXT (that player chats) | /COMMAND
// What a player receives is printed as "[NAME] text", the console's own lines as they are.
// Its folder, where plugins/ lives, is the working directory. Start: java -jar <this> <plug-in jar>
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final PrintStream out;
    /** Names of the ops, who hold every permission. */
    public final Set<String> ops = new HashSet<>();
    /** Rank prefixes by player name, as PlaceholderAPI's %vault_rankprefix% gives them. */
    public final Map<String, String> ranks = new HashMap<>();
    private final File folder;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
    }

    /** Loads a plug-in's jar (or classes folder): plugin.yml's commands, its main class, onEnable. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((label, values) -> {
            PluginCommand command = new PluginCommand(label, values.get("usage"));
            commands.put(label, command);
            commands.put(name.toLowerCase() + ":" + label, command);
        });
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name));
        plugin.onEnable();
        return plugin;
    }

    /** Runs one console line. */
    public void handle(String line) {
        String[] words = line.split(" ", 3);
        try {
            if (line.startsWith("/")) {
                dispatchCommand(console, line.substring(1));
            } else if (words[0].endsWith(":")) {
                getPlayerExact(words[0].substring(0, words[0].length() - 1)).chat(line.substring(words[0].length() + 1));
            } else if (words[0].equals("join")) {
                players.put(words[1].toLowerCase(), new Player(this, words[1]));
            } else if (words[0].equals("quit")) {
                players.remove(words[1].toLowerCase());
            } else if (words[0].equals("op")) {
                ops.add(words[1]);
            } else if (words[0].equals("rank")) {
                ranks.put(words[1], words[2]);
            } else {
                out.println("Lines: join NAME, quit NAME, op NAME, rank NAME PREFIX, NAME: TEXT, /COMMAND");
            }
        } catch (RuntimeException e) {
            out.println(e);
        }
    }

    /** Runs a command line without its "/"; the label is handed on as typed, in lower case. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
        }
    }

    /** The online player of that exact name, else the first whose name starts with it. */
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) {
            return exact;
        }
        for (Player player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Each online player and the console receive the message. */
    public void broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }
}
