/*
 * Enables the plug-in. saveDefaultConfig runs first, so the first getConfig call finds a file.
 * getCommand gives null, and this line throws, if plugin.yml declares no voucher command.
 */
package me.obrotro.vouchers;

import me.obrotro.vouchers.Commands.Commands;
import me.obrotro.vouchers.Listeners.Redeem;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server creates: writes the default config and registers /voucher and the
 * redeem listener.
 */
public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getCommand("voucher").setExecutor(new Commands(this));
        getServer().getPluginManager().registerEvents(new Redeem(this), this);
    }

}
