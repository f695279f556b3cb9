// Stand-in for the Bukkit API: a task the server's scheduler runs on a later tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /** Runs on the next tick. */
    public void runTask(JavaPlugin plugin) {
        runTaskLater(plugin, 1);
    }

    /** Runs once the given number of ticks (20 a second) have passed. */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        plugin.getServer().schedule(this, delay);
    }
}
