/*
 * Handles the /voucher command for players and for other senders such as the console, taking every
 * reply text, usage list and voucher definition from the plugin's config. Arguments are routed by
 * count: none shows the Usage lines, one selects reload or list, and three starting with give
 * build a voucher item and add it to an online player's inventory. Any other count or unknown
 * subcommand shows Usage again. The player branch and the non-player branch run the same steps,
 * and only the object that receives replies differs.
 */
package me.obrotro.vouchers.Commands;

import static org.bukkit.ChatColor.translateAlternateColorCodes;

import java.util.ArrayList;

import me.obrotro.vouchers.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands implements CommandExecutor {

    /**
     * Plugin instance, used only to read and reload its config, so every message reflects the
     * config as currently loaded.
     */
    Main plugin;

    public Commands(Main instance) {
        plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The cast is needed only so replies can go through the Player reference; the steps match
        // the non-player branch below.
        if (sender instanceof Player) {
            Player p = (Player) sender;

            // With this check, any other command routed to this executor does nothing and still
            // returns true.
            if (cmd.getName().equalsIgnoreCase("voucher")) {

                if (args.length == 0) {
                    for (String m : plugin.getConfig().getStringList("Usage")) {
                        p.sendMessage(translateAlternateColorCodes('&', m));
                    }
                }

                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        // The reply is read before reloadConfig runs, so its text comes from the
                        // config as it was before the reload.
                        String m = plugin.getConfig().getString("Config-Reloaded");
                        p.sendMessage(translateAlternateColorCodes('&', m));
                        plugin.reloadConfig();
                    }
                    if (args[0].equalsIgnoreCase("list")) {
                        if (p.hasPermission("simplevouchers.list")) {
                            ArrayList<String> vouchers = new ArrayList<>();
                            // getKeys(false) yields only the direct voucher keys under Vouchers,
                            // not their nested Name, ID or Lore entries.
                            for (String name : plugin.getConfig().getConfigurationSection("Vouchers").getKeys(false)) {
                                vouchers.add(name);
                            }
                            String m = plugin.getConfig().getString("Voucher-List");
                            // The list's toString is stripped of brackets and commas, so keys Vip
                            // and Rank turn "[Vip, Rank]" into "Vip Rank"; any comma or bracket
                            // inside a key is removed too.
                            String voucherList = vouchers.toString().replace("[", "").replace("]", "").replace(",", "").trim();
                            p.sendMessage(translateAlternateColorCodes('&', m.replace("{VOUCHERS}", voucherList)));
                        } else {
                            String m = plugin.getConfig().getString("No-Permission");
                            p.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    }
                    // A single argument that is neither reload nor list, such as "/voucher foo",
                    // falls back to the usage lines.
                    if (!args[0].equalsIgnoreCase("reload") && !args[0].equalsIgnoreCase("list")) {
                        for (String m : plugin.getConfig().getStringList("Usage")) {
                            p.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    }
                }
                // Two arguments, or four and more, never form a valid command, so only usage is
                // shown.
                if (args.length == 2 || args.length > 3) {
                        for (String m : plugin.getConfig().getStringList("Usage")) {
                            p.sendMessage(translateAlternateColorCodes('&', m));
                        }
                }
                // Expects the form give <player> <voucher>, with the voucher name matched against
                // config keys regardless of case.
                if (args.length == 3) {
                    if (args[0].equalsIgnoreCase("give")) {
                        if (p.hasPermission("simplevouchers.give")) {
                            ArrayList<String> vouchers = new ArrayList<>();
                            //noinspection ConstantConditions
                            for (String parent : plugin.getConfig().getConfigurationSection("Vouchers").getKeys(false)) {
                                // Keys are stored uppercased so the membership test ignores case:
                                // typing vip matches a key named VIP.
                                vouchers.add(parent.toUpperCase());
                            }
                            if (vouchers.contains(args[2].toUpperCase())) {
                                // The second pass recovers the key in its configured case, which
                                // the config paths below need; every key equal to the argument
                                // ignoring case is handled, so keys differing only in case each
                                // give their own item.
                                for (String parent : plugin.getConfig().getConfigurationSection("Vouchers").getKeys(false)) {
                                    if (parent.equalsIgnoreCase(args[2])) {
                                        // Returns null when no online player matches the name,
                                        // which is handled only after the item has been built.
                                        Player t = Bukkit.getPlayer(args[1]);
                                        String voucherName = plugin.getConfig().getString("Vouchers." + parent + ".Name");
                                        // The ID value must be the exact Material constant name,
                                        // such as DIAMOND; Material.valueOf throws
                                        // IllegalArgumentException for any other text.
                                        ItemStack voucher = new ItemStack(Material.valueOf(plugin.getConfig().getString("Vouchers." + parent + ".ID")));
                                        ItemMeta voucherMeta = voucher.getItemMeta();
                                        // The & codes are translated here so the stored name
                                        // equals what the redeem listener compares against its own
                                        // translated config Name.
                                        voucherMeta.setDisplayName(translateAlternateColorCodes('&', voucherName));
                                        ArrayList<String> voucherLore = new ArrayList<>();
                                        for (String l : plugin.getConfig().getStringList("Vouchers." + parent + ".Lore")) {
                                            voucherLore.add(translateAlternateColorCodes('&', l));
                                        }
                                        voucherMeta.setLore(voucherLore);
                                        // getItemMeta hands back a copy, so the edited name and
                                        // lore take effect only once the meta is set back on the
                                        // stack.
                                        voucher.setItemMeta(voucherMeta);
                                        if (plugin.getConfig().getBoolean("Vouchers." + parent + ".Glowing")) {
                                            // The enchantment only makes the item glow; the unsafe
                                            // variant skips the check that would refuse it on
                                            // materials that can't normally take it.
                                            voucher.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 1);
                                        }
                                        // When the target is not online, the built item is
                                        // discarded and the sender gets Unknown-Player with the
                                        // typed name in {TARGET}.
                                        if (t == null) {
                                            String m = plugin.getConfig().getString("Unknown-Player");
                                            p.sendMessage(translateAlternateColorCodes('&', m.replace("{TARGET}", args[1])));
                                        } else {
                                            String given = plugin.getConfig().getString("Voucher-Given");
                                            String received = plugin.getConfig().getString("Voucher-Received");
                                            t.getInventory().addItem(voucher);
                                            // The receiver sees the giver's name in {GIVER}, and
                                            // the giver then sees the receiver's name in {TARGET}.
                                            t.sendMessage(translateAlternateColorCodes('&', received.replace("{GIVER}", p.getName())));
                                            p.sendMessage(translateAlternateColorCodes('&', given.replace("{TARGET}", t.getName())));
                                        }
                                    }
                                }
                            } else {
                                String m = plugin.getConfig().getString("Unknown-Voucher");
                                p.sendMessage(translateAlternateColorCodes('&', m.replace("{VOUCHER}", args[2])));
                            }
                        } else {
                            String m = plugin.getConfig().getString("No-Permission");
                            p.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    } else {
                        // Three arguments whose first is not give are treated as a usage error.
                        for (String m : plugin.getConfig().getStringList("Usage")) {
                            p.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    }
                }
            }
        }
        // Non-player senders such as the console follow the same argument rules.
        if (!(sender instanceof Player)) {

            if (cmd.getName().equalsIgnoreCase("voucher")) {

                if (args.length == 0) {
                    for (String m : plugin.getConfig().getStringList("Usage")) {
                        sender.sendMessage(translateAlternateColorCodes('&', m));
                    }
                }

                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        String m = plugin.getConfig().getString("Config-Reloaded");
                        sender.sendMessage(translateAlternateColorCodes('&', m));
                        plugin.reloadConfig();
                    }
                    if (args[0].equalsIgnoreCase("list")) {
                        if (sender.hasPermission("simplevouchers.list")) {
                            ArrayList<String> vouchers = new ArrayList<>();
                            // Same key listing as the player branch; the console passes the
                            // permission check, so it can always list.
                            for (String name : plugin.getConfig().getConfigurationSection("Vouchers").getKeys(false)) {
                                vouchers.add(name);
                            }
                            String m = plugin.getConfig().getString("Voucher-List");
                            String voucherList = vouchers.toString().replace("[", "").replace("]", "").replace(",", "").trim();
                            sender.sendMessage(translateAlternateColorCodes('&', m.replace("{VOUCHERS}", voucherList)));
                        } else {
                            String m = plugin.getConfig().getString("No-Permission");
                            sender.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    }
                    if (!args[0].equalsIgnoreCase("reload") && !args[0].equalsIgnoreCase("list")) {
                        for (String m : plugin.getConfig().getStringList("Usage")) {
                            sender.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    }
                }
                if (args.length == 2 || args.length > 3) {
                    for (String m : plugin.getConfig().getStringList("Usage")) {
                        sender.sendMessage(translateAlternateColorCodes('&', m));
                    }
                }
                if (args.length == 3) {
                    if (args[0].equalsIgnoreCase("give")) {
                        if (sender.hasPermission("simplevouchers.give")) {
                            ArrayList<String> vouchers = new ArrayList<>();
                            //noinspection ConstantConditions
                            for (String parent : plugin.getConfig().getConfigurationSection("Vouchers").getKeys(false)) {
                                vouchers.add(parent.toUpperCase());
                            }
                            if (vouchers.contains(args[2].toUpperCase())) {
                                for (String parent : plugin.getConfig().getConfigurationSection("Vouchers").getKeys(false)) {
                                    if (parent.equalsIgnoreCase(args[2])) {
                                        // From here the give steps match the player branch, except
                                        // that {GIVER} is filled with the sender's own name.
                                        Player t = Bukkit.getPlayer(args[1]);
                                        String voucherName = plugin.getConfig().getString("Vouchers." + parent + ".Name");
                                        ItemStack voucher = new ItemStack(Material.valueOf(plugin.getConfig().getString("Vouchers." + parent + ".ID")));
                                        ItemMeta voucherMeta = voucher.getItemMeta();
                                        voucherMeta.setDisplayName(translateAlternateColorCodes('&', voucherName));
                                        ArrayList<String> voucherLore = new ArrayList<>();
                                        for (String l : plugin.getConfig().getStringList("Vouchers." + parent + ".Lore")) {
                                            voucherLore.add(translateAlternateColorCodes('&', l));
                                        }
                                        voucherMeta.setLore(voucherLore);
                                        voucher.setItemMeta(voucherMeta);
                                        if (plugin.getConfig().getBoolean("Vouchers." + parent + ".Glowing")) {
                                            voucher.addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 1);
                                        }
                                        if (t == null) {
                                            String m = plugin.getConfig().getString("Unknown-Player");
                                            sender.sendMessage(translateAlternateColorCodes('&', m.replace("{TARGET}", args[1])));
                                        } else {
                                            String given = plugin.getConfig().getString("Voucher-Given");
                                            String received = plugin.getConfig().getString("Voucher-Received");
                                            t.getInventory().addItem(voucher);
                                            t.sendMessage(translateAlternateColorCodes('&', received.replace("{GIVER}", sender.getName())));
                                            sender.sendMessage(translateAlternateColorCodes('&', given.replace("{TARGET}", t.getName())));
                                        }
                                    }
                                }
                            } else {
                                String m = plugin.getConfig().getString("Unknown-Voucher");
                                sender.sendMessage(translateAlternateColorCodes('&', m.replace("{VOUCHER}", args[2])));
                            }
                        } else {
                            String m = plugin.getConfig().getString("No-Permission");
                            sender.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    } else {
                        for (String m : plugin.getConfig().getStringList("Usage")) {
                            sender.sendMessage(translateAlternateColorCodes('&', m));
                        }
                    }
                }
            }
        }
        // Returning true stops Bukkit from also printing the command's usage text, since every
        // path here already sends its own reply.
        return true;

    }

}
