// Stand-in for the Bukkit API: the base of a plugin's main class, set up by the stand-in server from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private String name;
    private Logger logger;
    private Map<String, Object> config;

    /** Called by the server before onEnable, with the plugin's plugin.yml. */
    @SuppressWarnings("unchecked")
    public void init(Server server, Map<String, Object> description) {
        this.server = server;
        this.name = (String) description.get("name");
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        if (declared != null) {
            declared.keySet().forEach(command -> commands.put(command, new PluginCommand(command)));
        }
        logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                server.print("[" + name + "] " + record.getMessage());
            }
        };
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }

    /** The command that plugin.yml declares under this name, else null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** Reads config.yml again from the data folder, plugins/NAME, when the file is there. */
    public void reloadConfig() {
        File file = new File(new File("plugins", name), "config.yml");
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            config = new Yaml().load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
