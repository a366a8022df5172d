/*
 * Redeems voucher items when a player right-clicks while holding one. For each key under Vouchers,
 * the held item's display name and lore are compared with that voucher's Name and Lore after
 * color-code translation, so only items built as the give command builds them match. On a match,
 * the voucher's Command runs as the console with {NAME} replaced by the player's name, one item is
 * taken from the held stack, and the voucher's Message is sent when the global Send-Message flag
 * is true.
 */
package me.obrotro.vouchers.Listeners;

import static org.bukkit.ChatColor.translateAlternateColorCodes;

import java.util.ArrayList;

import me.obrotro.vouchers.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Redeem implements Listener {

    /**
     * Plugin instance used to read the voucher definitions and to dispatch console commands.
     */
    Main plugin;

    public Redeem(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Only right clicks, in the air or on a block, redeem; left clicks and other actions are
        // ignored.
        if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if (!p.getItemInHand().equals(Material.AIR) && p.getItemInHand() != null) {
            //noinspection ConstantConditions
                for (String parent : plugin.getConfig().getConfigurationSection("Vouchers").getKeys(false)) {
            ItemStack item = p.getItemInHand();
            // Items lacking meta, lore or a display name can't equal any voucher, so they are
            // skipped before those values are read.
            if (item.hasItemMeta() && item.getItemMeta().hasLore() && item.getItemMeta().hasDisplayName()) {
                ItemMeta meta = item.getItemMeta();
                String itemname = meta.getDisplayName();
                String configname = plugin.getConfig().getString("Vouchers." + parent + ".Name");
                ArrayList<String> itemlore = new ArrayList<>();
                //noinspection ConstantConditions
                for (String l : meta.getLore()) {
                    itemlore.add(l);
                }
                ArrayList<String> configlore = new ArrayList<>();
                for (String l : plugin.getConfig().getStringList("Vouchers." + parent + ".Lore")) {
                    configlore.add(translateAlternateColorCodes('&', l));
                }
                // Both checks are exact, so a later edit to a voucher's Name or Lore in the config
                // stops older items with the previous text from redeeming.
                if (itemname.equals(translateAlternateColorCodes('&', configname)) && itemlore.equals(configlore)) {
                    String cmd = plugin.getConfig().getString("Vouchers." + parent + ".Command");
                    String m = plugin.getConfig().getString("Vouchers." + parent + ".Message");
                    // A single held item is cleared from the hand, since its amount can't be
                    // lowered to zero.
                    if (p.getItemInHand().getAmount() == 1) {
                        p.setItemInHand(null);
                        plugin.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("{NAME}", p.getName()));
                        if (plugin.getConfig().getBoolean("Send-Message")) {
                            p.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    } else {
                        plugin.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("{NAME}", p.getName()));
                        // Larger stacks lose one item per click, so a stack of 5 becomes 4 after
                        // the command runs.
                        p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
                        if (plugin.getConfig().getBoolean("Send-Message")) {
                            p.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    }
                }
                }
                }
            }
        }
    }

}
