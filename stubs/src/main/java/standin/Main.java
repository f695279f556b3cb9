// Stand-in for a Minecraft server's console: loads each plugin jar given, then runs one action a line from
// standard input, and one tick after each line, until "stop" or the end of the input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Loads each jar through its own URLClassLoader, whose parent is this class's loader, then handles
 * each input line in turn: a leading slash sends the line as a console command, a known first word
 * runs a test action, and any other first word must name a joined player who then sends a command,
 * clicks, or kills a named mob. Bad numbers, missing words or unknown players are printed instead
 * of ending the loop, and server.disable runs once the loop ends.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Main.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); server.tick()) {
            try {
                run(server, line.stripLeading());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                server.print("? cannot run \"" + line.trim() + "\": " + e.getMessage());
            }
        }
        server.disable();
    }

    private static Player player(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " has not joined");
        }
        return player;
    }

    private static void run(Server server, String line) {
        String[] words = line.split("\\s+");
        String command = line.substring(Math.max(0, line.indexOf('/')));
        if (line.isEmpty()) {
            return;
        } else if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), command);
            return;
        }
        switch (words[0]) {
            case "join" -> {
                boolean placed = words.length > 4;
                server.join(words[1], placed ? Double.parseDouble(words[2]) : 0, placed ? Double.parseDouble(words[3]) : 64,
                        placed ? Double.parseDouble(words[4]) : 0);
            }
            case "op" -> player(server, words[1]).setOp(true);
            case "tab" -> server.print("completions: " + server.tabComplete(player(server, words[1]), command));
            case "clear" -> player(server, words[1]).getInventory().clear();
            case "damage" -> {
                Player player = player(server, words[1]);
                player.setHealth(Math.max(0, player.getHealth() - Double.parseDouble(words[2])));
            }
            case "inv" -> {
                Player player = player(server, words[1]);
                for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
                    ItemStack item = player.getInventory().getItem(slot);
                    if (item != null) {
                        server.print(player.getName() + " slot " + slot + ": " + item);
                    }
                }
            }
            case "wait" -> {
                for (long tick = Long.parseLong(words[1]); tick > 0; tick--) {
                    server.tick();
                }
            }
            default -> {
                Player player = player(server, words[0]);
                if (words[1].startsWith("/")) {
                    server.dispatchCommand(player, command);
                } else if (words[1].equals("rightclick") || words[1].equals("leftclick")) {
                    Action action = words[1].equals("rightclick") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR;
                    server.click(player, action);
                } else if (words[1].equals("kill")) {
                    LivingEntity mob = new LivingEntity(words[2], player.getLocation().add(new Vector(1, 0, 0)), player);
                    server.getPluginManager().callEvent(new EntityDeathEvent(mob));
                } else {
                    throw new IllegalArgumentException("unknown action " + words[1]);
                }
            }
        }
    }
}
