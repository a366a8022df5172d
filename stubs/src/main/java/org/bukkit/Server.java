// Stand-in for a Bukkit server, not the real thing: it loads the plug-in named in plugin.yml from
// the classpath, enables it, and routes console lines, players' commands and clicks to it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final CommandSender console = new CommandSender("CONSOLE");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    /** Reads plugin.yml, then creates and enables its main class with plugins/<name>/ under root. */
    @SuppressWarnings("unchecked")
    public static Server load(File root) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Server server = new Server();
        Bukkit.setServer(server);
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
        for (Map.Entry<String, Map<String, String>> command : commands.entrySet()) {
            // Aliases and permission entries in plugin.yml are ignored here; Bukkit registers
            // both.
            server.commands.put(command.getKey().toLowerCase(), new Command(command.getKey(), command.getValue().get("usage")));
        }
        File dataFolder = new File(root, "plugins/" + description.get("name"));
        dataFolder.mkdirs();
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, dataFolder);
        plugin.onEnable();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Server server = load(new File("."));
        System.out.println("Server started; type stop to end.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    /** Runs one console line: join, as, click, inventory, or else a console command. */
    public void run(String line) {
        String[] words = line.split(" ", 3);
        if (words[0].equals("join")) {
            String[] permissions = words.length > 2 ? words[2].split(" ") : new String[0];
            players.put(words[1].toLowerCase(), new Player(words[1], Arrays.asList(permissions)));
        } else if (words[0].equals("as")) {
            dispatchCommand(getPlayer(words[1]), words[2]);
        } else if (words[0].equals("click")) {
            pluginManager.callEvent(new PlayerInteractEvent(getPlayer(words[1]), Action.valueOf(words[2])));
        } else if (words[0].equals("inventory")) {
            ItemStack[] items = getPlayer(words[1]).getInventory().getContents();
            for (int slot = 0; slot < items.length; slot++) {
                if (items[slot] != null) {
                    System.out.println(slot + ": " + items[slot]);
                }
            }
        } else {
            dispatchCommand(console, line);
        }
    }

    public Player getPlayer(String name) {
        // Exact names only; Bukkit also accepts the start of an online player's name.
        return players.get(name.toLowerCase());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Runs a command line as the sender types it, without the slash. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = getCommand(words[0]);
        // Only plugin.yml commands exist here, so a vanilla command such as give is reported
        // unknown; a real server runs it.
        if (command == null) {
            sender.sendMessage("Unknown command: " + line);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

}
