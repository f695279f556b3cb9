/*
 * Plugin entry point. On enable it stores itself in a static field and builds the single
 * ChairManager. It then binds ChairCommand as both executor and tab completer of the fenrarix
 * command and registers the ability and kill listeners. Each of these reaches the manager back
 * through this plugin.
 */
package com.fenrarix;

import com.fenrarix.command.ChairCommand;
import com.fenrarix.listener.ChairAbilityListener;
import com.fenrarix.listener.ChairKillListener;
import com.fenrarix.manager.ChairManager;

import org.bukkit.plugin.java.JavaPlugin;

public class FenraRix extends JavaPlugin {

    private static FenraRix instance;
    private ChairManager chairManager;

    @Override
    public void onEnable() {
        instance = this;
        // Created before the command and listeners are built, since each of them calls
        // getChairManager on this plugin.
        chairManager = new ChairManager(this);
        
        getLogger().info("FenraRix plugin enabled!");
        
        // Register chair command
        ChairCommand chairCommand = new ChairCommand(this);
        // getCommand returns null when "fenrarix" is not declared in plugin.yml, so both of these
        // calls depend on that entry.
        getCommand("fenrarix").setExecutor(chairCommand);
        getCommand("fenrarix").setTabCompleter(chairCommand);
        
        // Register event listeners
        getServer().getPluginManager().registerEvents(new ChairAbilityListener(this), this);
        getServer().getPluginManager().registerEvents(new ChairKillListener(this), this);
    }

    @Override
    public void onDisable() {
        getLogger().info("FenraRix plugin disabled!");
    }

    public static FenraRix getInstance() {
        return instance;
    }

    public ChairManager getChairManager() {
        return chairManager;
    }
}
