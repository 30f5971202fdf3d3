// Stand-in for the server: loads a plug-in as a server would, then plays the actions of its online players,
// read one a line, and prints what they see.
package org.prilefen.standin;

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
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Sets up a world with a player named Steve and a zombie, loads the plug-in named by its
 * plugin.yml from the given jar or folder, registers its commands and enables it, then turns each
 * text action into the event or command the server would raise. The constructor must finish before
 * act runs. act works on the current player, and "as" swaps in another player for one nested
 * action and then restores the first. Cursor items are kept per player in cursors, so a click
 * moves an item between a slot and that player's cursor.
 */
public class Console implements CommandSender {

    private final PrintStream out;
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager events;
    private final Map<String, Player> players = new HashMap<>();
    private Player player;
    private final LivingEntity zombie;
    private final Map<Player, ItemStack> cursors = new HashMap<>();

    // plugin is the plug-in's jar or classes folder; its data folder is plugins/<name>/ in pluginsFolder.
    @SuppressWarnings("unchecked")
    public Console(File plugin, File pluginsFolder, PrintStream out) throws Exception {
        this.out = out;
        World world = new World(out);
        Server server = new Server();
        events = server.getPluginManager();
        player = new Player("Steve", new Location(world, 0, -60, 0));
        players.put(player.getName(), player);
        zombie = new LivingEntity("Zombie", new Location(world, 2, -60, 0));

        ClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, Console.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, properties) -> commands.put(name, new Command(name, properties.get("usage"))));
        JavaPlugin main = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        main.init(server, new File(pluginsFolder, (String) description.get("name")), commands);
        main.onEnable();
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Console console = new Console(new File(args[0]), new File("plugins"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            out.println("> " + line);
            try {
                console.act(line);
            } catch (RuntimeException e) {
                out.println("Could not do that: " + e);
            }
        }
    }

    public void act(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "console" -> runCommand(this, rest);
            case "as" -> {
                String[] named = rest.split(" ", 2);
                Player self = player;
                player = players.computeIfAbsent(named[0], name -> new Player(name, self.getLocation()));
                try {
                    act(named.length > 1 ? named[1] : "");
                } finally {
                    player = self;
                }
            }
            case "give" -> {
                String[] args = rest.split(" ");
                int amount = args.length > 1 ? Integer.parseInt(args[1]) : 1;
                player.getInventory().addItem(new ItemStack(Material.valueOf(args[0]), amount));
            }
            case "use" -> events.callEvent(new PlayerInteractEvent(player, player.getInventory().getItem(Integer.parseInt(rest))));
            case "click" -> click(player.getOpenInventory().getTopInventory(), Integer.parseInt(rest));
            case "pick" -> click(player.getInventory(), Integer.parseInt(rest));
            case "say" -> {
                PlayerChatEvent chat = new PlayerChatEvent(player, rest);
                events.callEvent(chat);
                if (!chat.isCancelled()) {
                    out.println("<" + player.getName() + "> " + rest);
                }
            }
            case "hit" -> events.callEvent(new EntityDamageByEntityEvent(player, zombie, 1));
            case "hurt" -> events.callEvent(new EntityDamageByEntityEvent(zombie, player, 3));
            case "inv" -> out.println(player.getName() + "'s inventory" + player.getInventory()
                    + "\n  cursor: " + cursors.get(player));
            default -> {
                if (line.startsWith("/")) {
                    runCommand(player, line.substring(1));
                } else {
                    out.println("Unknown action: " + line);
                }
            }
        }
    }

    @Override
    public void sendMessage(String message) {
        out.println("to CONSOLE: " + message);
    }

    private void runCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // Command names must match exactly here, while the server looks them up in lower case.
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    // A click that no listener cancels swaps the item on the cursor with the one in the slot, as in the game.
    private void click(Inventory clicked, int slot) {
        InventoryClickEvent click = new InventoryClickEvent(player.getOpenInventory(), clicked, slot);
        events.callEvent(click);
        if (!click.isCancelled()) {
            ItemStack item = clicked.getItem(slot);
            clicked.setItem(slot, cursors.put(player, item));
        }
    }
}
