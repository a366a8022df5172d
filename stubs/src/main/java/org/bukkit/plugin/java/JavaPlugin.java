// Stand-in for the Bukkit API's JavaPlugin: the plug-in's server, commands and config.yml in its
// data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private Server server;
    private File configFile;
    private FileConfiguration config;

    /** What the server does before enabling the plug-in: hands it the server and its folder. */
    public void init(Server server, File dataFolder) {
        this.server = server;
        configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Bukkit also attaches the jar's config.yml as defaults, so missing keys read its values;
        // this stub does not.
        config = FileConfiguration.loadConfiguration(configFile);
    }

    /** Copies the plug-in's own config.yml into its data folder when none is there. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try {
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

}
