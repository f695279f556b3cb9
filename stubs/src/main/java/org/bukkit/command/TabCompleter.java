// Stand-in for the Bukkit API: offers completions for the word being typed (the last of args).
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
