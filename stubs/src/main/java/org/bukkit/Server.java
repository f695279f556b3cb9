// Stand-in for a Minecraft server: loads plugins from their plugin.yml, runs commands and tab completion,
// fires events, keeps the players and one world, and runs the scheduler's tasks tick by tick. Everything it
// or the plugins change is printed as one line and kept in getOutput().
package org.bukkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<String> output = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final World world = new World(this);
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    public List<String> getOutput() { return output; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public World getWorld() { return world; }

    /** Loads the plugin whose plugin.yml the class loader holds: creates its main class, then enables it. */
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("no plugin.yml");
            }
            description = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, description);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Disables every plugin, as a server does when it stops. */
    public void disable() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** A player joins the world at x y z, facing +Z. */
    public Player join(String name, double x, double y, double z) {
        Player player = new Player(name, new Location(world, x, y, z, 0, 0));
        players.put(name, player);
        world.getEntities().add(player);
        return player;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    private PluginCommand findCommand(String label) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    /** Runs a command line, with or without its slash, as the sender. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = findCommand(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions for the last word of the line; a line ending in a space asks for a new word. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = findCommand(words[0].toLowerCase());
        if (words.length == 1 || command == null || command.getTabCompleter() == null) {
            return List.of();
        }
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** A player clicks: the interact event fires once for each hand, as a server does. */
    public void click(Player player, Action action) {
        for (EquipmentSlot hand : EquipmentSlot.values()) {
            pluginManager.callEvent(new PlayerInteractEvent(player, action, hand));
        }
    }

    /** Queues a task to run once the given number of ticks have passed (at least the next tick). */
    public void schedule(Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), task));
    }

    /** Runs one tick: the world's time goes on, then every task that has come due runs. */
    public void tick() {
        currentTick++;
        world.passTick();
        List<Task> due = tasks.stream().filter(task -> task.due() <= currentTick).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.runnable().run());
    }

    private record Task(long due, Runnable runnable) {
    }
}
