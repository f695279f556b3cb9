// Stand-in for the Bukkit API: the server console, which is not a player and has every permission.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public void sendMessage(String message) {
        server.print("[to CONSOLE] " + message);
    }

    @Override
    public boolean hasPermission(String permission) { return true; }
}
