/*
 * Handles the fenrarix command for players only. onCommand lowercases the first argument and
 * dispatches to one handler per subcommand, falling back to the help text when there is no
 * argument or it is unknown. The handlers read and change a player's chair, level and soul count
 * through the plugin's ChairManager, while reload is gated on the fenrarix.admin permission.
 * onTabComplete suggests the same subcommand names for the first argument, hiding reload from
 * players without that permission.
 */
package com.fenrarix.command;

import com.fenrarix.FenraRix;
import com.fenrarix.manager.ChairManager;
import com.fenrarix.model.ChairType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChairCommand implements CommandExecutor, TabCompleter {

    private final FenraRix plugin;

    public ChairCommand(FenraRix plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and command blocks are refused because every handler takes a Player for its
        // inventory and per-player chair data.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cThis command can only be executed by players!");
            return true;
        }

        Player player = (Player) sender;

        if (args.length == 0) {
            showHelp(player);
            return true;
        }

        // Matching is case-insensitive, so "GIVE" and "give" both select the same handler; any
        // arguments after the first are ignored.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {
            case "give":
                commandGiveChair(player);
                break;
            case "info":
                commandChairInfo(player);
                break;
            case "level":
                commandChairLevel(player);
                break;
            case "souls":
                commandSoulCount(player);
                break;
            case "list":
                commandListChairs(player);
                break;
            case "reroll":
                commandRerollChair(player);
                break;
            case "reload":
                if (player.hasPermission("fenrarix.admin")) {
                    plugin.reloadConfig();
                    player.sendMessage("§aFenraRix config reloaded!");
                } else {
                    player.sendMessage("§cYou don't have permission to do that!");
                }
                break;
            default:
                showHelp(player);
                break;
        }

        // Always returns true, so Bukkit never prints the usage line from plugin.yml; unknown
        // input is answered with the help text instead.
        return true;
    }

    private void commandGiveChair(Player player) {
        ChairManager cm = plugin.getChairManager();
        
        ChairType currentChair = cm.getPlayerChair(player);
        // A recorded chair means one was handed out before, so no new random chair is given; the
        // branch below either refuses or restores the existing one.
        if (currentChair != null) {
            // Player already has a chair, check if they have it in inventory
            if (cm.hasChairInInventory(player)) {
                player.sendMessage("§eYou already have a chair! Use /fenrarix info to see it.");
                return;
            } else {
                // Loss protection: give back their chair
                int level = cm.getChairLevel(player);
                ItemStack chairItem = currentChair.getItem(level);
                player.getInventory().addItem(chairItem);
                player.sendMessage("§a✧ Your §6" + currentChair.getDisplayName() + " §ahas been restored! ✧");
                return;
            }
        }

        // Give random chair
        cm.giveRandomChair(player);
        player.sendMessage("§a✧ You received a random chair! ✧");
    }

    private void commandRerollChair(Player player) {
        ChairManager cm = plugin.getChairManager();
        
        // Reroll requires an existing chair; the rerolling itself happens in ChairManager.
        if (cm.getPlayerChair(player) == null) {
            player.sendMessage("§cYou don't have a chair yet! Use /fenrarix give first.");
            return;
        }

        cm.rerollChair(player);
    }

    private void commandChairInfo(Player player) {
        ChairManager cm = plugin.getChairManager();
        ChairType chair = cm.getPlayerChair(player);

        if (chair == null) {
            player.sendMessage("§cYou don't have a chair yet! Use /fenrarix give");
            return;
        }

        int level = cm.getChairLevel(player);
        int souls = cm.getPlayerSouls(player);
        // Zero marks the max level, so the lines below print [MAX] and drop the progress part; at
        // level 1 the threshold is 10 and the level line reads "1/3 (Need 10 more for next
        // level)".
        int soulsNeeded = getSoulsNeededForNextLevel(level);

        player.sendMessage("§6════════════════════════════════");
        player.sendMessage("§6Chair Info");
        player.sendMessage("§6════════════════════════════════");
        player.sendMessage("§eChair: §6" + chair.getDisplayName());
        player.sendMessage("§eLevel: §6" + level + "/3" + (soulsNeeded > 0 ? " §7(Need " + soulsNeeded + " more for next level)" : " §c[MAX]"));
        player.sendMessage("§eSouls: §6" + souls + (soulsNeeded > 0 ? " §7Progress to next level: §e" + souls + "§7/§6" + soulsNeeded : ""));
        player.sendMessage("§6════════════════════════════════");
    }

    private void commandChairLevel(Player player) {
        ChairManager cm = plugin.getChairManager();
        ChairType chair = cm.getPlayerChair(player);

        if (chair == null) {
            player.sendMessage("§cYou don't have a chair yet!");
            return;
        }

        int level = cm.getChairLevel(player);
        int souls = cm.getPlayerSouls(player);
        int soulsNeeded = getSoulsNeededForNextLevel(level);

        player.sendMessage("§6Your §e" + chair.getDisplayName() + "§6 is at §eLevel " + level + "§6/3");
        // At max level only the level line is sent, with no soul counts.
        if (soulsNeeded > 0) {
            player.sendMessage("§bYou have §e" + souls + " §bEssence of the Throne souls");
            player.sendMessage("§7Progress to next level: §e" + souls + "§7/§6" + soulsNeeded);
        }
    }

    private void commandSoulCount(Player player) {
        ChairManager cm = plugin.getChairManager();
        int souls = cm.getPlayerSouls(player);
        player.sendMessage("§bYou have §e" + souls + " §bEssence of the Throne souls");
    }

    private void commandListChairs(Player player) {
        player.sendMessage("§6════════════════════════════════");
        player.sendMessage("§6Available Chairs:");
        player.sendMessage("§6════════════════════════════════");
        
        // Lists every ChairType constant in declaration order.
        for (ChairType chairType : ChairType.values()) {
            player.sendMessage("§e" + chairType.getDisplayName());
        }
        
        player.sendMessage("§6════════════════════════════════");
    }

    private void showHelp(Player player) {
        player.sendMessage("§6════════════════════════════════");
        player.sendMessage("§6FenraRix Commands");
        player.sendMessage("§6════════════════════════════════");
        player.sendMessage("§e/fenrarix give §7- Get a random chair (or reclaim lost one)");
        player.sendMessage("§e/fenrarix reroll §7- Reroll to a new random chair");
        player.sendMessage("§e/fenrarix info §7- View your chair info");
        player.sendMessage("§e/fenrarix level §7- Check your chair level");
        player.sendMessage("§e/fenrarix souls §7- Check your soul count");
        player.sendMessage("§e/fenrarix list §7- List all chairs");
        player.sendMessage("§6════════════════════════════════");
    }

    /**
     * Maps a level to the soul threshold shown for the next one: level 1 gives 10 and level 2
     * gives 20, while level 3 or any other value gives 0, which callers treat as max level.
     */
    private int getSoulsNeededForNextLevel(int currentLevel) {
        return switch (currentLevel) {
            case 1 -> 10;
            case 2 -> 20;
            default -> 0;
        };
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // Only the first argument is completed. "reload" is offered only with fenrarix.admin, the
        // same permission onCommand checks.
        if (args.length == 1) {
            completions.addAll(Arrays.asList("give", "reroll", "info", "level", "souls", "list"));
            if (sender.hasPermission("fenrarix.admin")) {
                completions.add("reload");
            }
        }

        // An empty list rather than null means Bukkit offers no suggestions beyond the first
        // argument; the typed prefix is not used to filter the list here.
        return completions;
    }
}
