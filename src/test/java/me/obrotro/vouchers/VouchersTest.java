/*
 * Drives the plug-in end to end through the stub Server. Each test gets a fresh folder, loads the
 * plug-in from plugin.yml, and joins Steve with the give and list permissions and Alex with none.
 * Lines go in through server.run as the console or as a player. Each reply lands in that sender's
 * messages list, which is cleared before the step a test checks.
 */
package me.obrotro.vouchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in as the stand-in server loads it, with Steve holding both permissions. */
class VouchersTest {

    /**
     * Printed whenever the executor returns false: the stub Command sends plugin.yml's usage, one
     * message per line.
     */
    private static final List<String> USAGE = List.of("§6Usage:", "§e/voucher give <player> <voucher>", "§e/voucher list", "§e/voucher reload");

    /**
     * New for each test, so saveDefaultConfig always copies a fresh config.yml and no edit carries
     * into the next test.
     */
    @TempDir
    File root;
    Server server;
    List<String> console;
    Path config;

    @BeforeEach
    void load() throws Exception {
        // Also points the static Bukkit accessor at this server, so lookups by name find these
        // players.
        server = Server.load(root);
        console = server.getConsoleSender().messages;
        config = root.toPath().resolve("plugins/Vouchers/config.yml");
        // Permissions follow the name, separated by spaces; the console, unlike Alex, passes every
        // check.
        server.run("join Steve simplevouchers.give simplevouchers.list");
        server.run("join Alex");
    }

    private List<String> messages(String player) {
        return server.getPlayer(player).messages;
    }

    /** The first reply a player gets to a command line. */
    private String reply(String player, String line) {
        // Cleared first so that index 0 is this line's reply; with no reply, get(0) throws.
        messages(player).clear();
        server.run("as " + player + " " + line);
        return messages(player).get(0);
    }

    private ItemStack hand(String player) {
        return server.getPlayer(player).getItemInHand();
    }

    private void editConfig(String from, String to) throws IOException {
        // Replaces every match as plain text; if from is absent, the file is left unchanged and
        // nothing fails.
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    @Test
    void enableWritesConfigAndRegistersCommand() throws IOException {
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config));
        server.run("voucher");
        assertEquals(USAGE, console);
    }

    @Test
    void wrongArgumentsPrintUsageToPlayerAndConsole() {
        // No subcommand, an unknown one, give without a voucher, list with extra words, and
        // another unknown one; each runs from the console and from Steve.
        for (String line : List.of("voucher", "voucher foo", "voucher give Steve", "voucher list a b c", "voucher take Alex Rank")) {
            console.clear();
            messages("Steve").clear();
            server.run(line);
            server.run("as Steve " + line);
            assertEquals(USAGE, console, line);
            assertEquals(USAGE, messages("Steve"), line);
        }
    }

    @Test
    void listNeedsPermission() {
        assertEquals("§6Vouchers: §eDiamonds Rank", reply("Steve", "voucher list"));
        assertEquals("§cYou do not have permission.", reply("Alex", "voucher list"));
    }

    @Test
    void giveBuildsVoucherAndTellsBothPlayers() {
        // Player and voucher names match in any case; the reply uses the joined name Alex.
        assertEquals("§aYou gave Alex a voucher.", reply("Steve", "voucher give alex dIAMONDS"));
        assertEquals(List.of("§aYou gave Alex a voucher."), messages("Steve"));
        assertEquals("§aSteve gave you a voucher.", messages("Alex").get(0));
        ItemMeta meta = hand("Alex").getItemMeta();
        assertEquals(Material.PAPER, hand("Alex").getType());
        assertEquals("§bDiamond Voucher", meta.getDisplayName());
        assertEquals(List.of("§7Right-click for five diamonds."), meta.getLore());
        assertEquals(Map.of(Enchantment.LOOT_BONUS_BLOCKS, 1), meta.getEnchants());
        // Slot 0 holds the diamond voucher, a different item, so this one goes to slot 1.
        server.run("as Steve voucher give Alex Rank");
        ItemStack rank = server.getPlayer("Alex").getInventory().getItem(1);
        assertEquals(Material.NAME_TAG, rank.getType());
        assertEquals(Map.of(), rank.getItemMeta().getEnchants());
        server.run("voucher give Steve Diamonds");
        assertEquals(Map.of(Enchantment.LOOT_BONUS_BLOCKS, 1), hand("Steve").getItemMeta().getEnchants());
    }

    @Test
    void giveRefusesUnknownVoucherOfflinePlayerAndMissingPermission() {
        assertEquals("§cThere is no voucher named Gold.", reply("Steve", "voucher give Alex Gold"));
        // Bob never joined, so the lookup finds no one.
        assertEquals("§cBob is not online.", reply("Steve", "voucher give Bob Rank"));
        assertEquals("§cYou do not have permission.", reply("Alex", "voucher give Alex Rank"));
        assertEquals(Material.AIR, hand("Alex").getType());
    }

    @Test
    void reloadReadsConfigEditedOnDisk() throws IOException {
        assertEquals("§6Vouchers: §eDiamonds Rank", reply("Steve", "voucher list"));
        editConfig("Rank:", "Gold:");
        assertEquals("§aConfig reloaded.", reply("Steve", "voucher reload"));
        server.run("voucher reload");
        // The console has received nothing since load, so the reload reply is its only message.
        assertEquals(List.of("§aConfig reloaded."), console);
        assertEquals("§6Vouchers: §eDiamonds Gold", reply("Steve", "voucher list"));
        reply("Steve", "voucher give Alex gold");
        assertEquals(Material.NAME_TAG, hand("Alex").getType());
    }

    @Test
    void rightClickRedeemsOneVoucherAndLeftClickNone() {
        server.run("as Steve voucher give Alex Diamonds");
        // Two identical vouchers stack in slot 0 as an amount of 2.
        server.run("as Steve voucher give Alex Diamonds");
        messages("Alex").clear();
        server.run("click Alex LEFT_CLICK_AIR");
        assertEquals(2, hand("Alex").getAmount());
        server.run("click Alex RIGHT_CLICK_AIR");
        assertEquals(1, hand("Alex").getAmount());
        // The voucher's command runs as the console; the stub knows no vanilla give, so the
        // command is reported as unknown.
        assertEquals(List.of("Unknown command: give Alex diamond 5"), console);
        assertEquals(List.of("§aYou redeemed five diamonds."), messages("Alex"));
        // Block clicks redeem too; the last voucher leaves the hand empty.
        server.run("click Alex RIGHT_CLICK_BLOCK");
        assertEquals(Material.AIR, hand("Alex").getType());
        assertEquals(2, console.size());
    }

    @Test
    void otherItemsDoNothingAndSendMessageFalseKeepsQuiet() throws IOException {
        ItemStack named = new ItemStack(Material.PAPER);
        ItemMeta meta = named.getItemMeta();
        meta.setDisplayName("§bDiamond Voucher");
        named.setItemMeta(meta);
        // Plain paper, then paper with only the voucher's display name and no lore or enchantment;
        // neither may change.
        for (ItemStack item : List.of(new ItemStack(Material.PAPER), named)) {
            server.getPlayer("Alex").setItemInHand(item);
            server.run("click Alex RIGHT_CLICK_AIR");
            // The stub ItemStack has no equals, so this checks that the hand still holds that same
            // object.
            assertEquals(item, hand("Alex"));
        }
        // Empties slot 0 so that the rank voucher given below lands in the hand.
        server.getPlayer("Alex").setItemInHand(null);
        editConfig("Send-Message: true", "Send-Message: false");
        server.run("voucher reload");
        server.run("as Steve voucher give Alex Rank");
        messages("Alex").clear();
        server.run("click Alex RIGHT_CLICK_AIR");
        // Uses contains because the console also holds the reload reply; the command still runs
        // with messages off.
        assertTrue(console.contains("Unknown command: rank Alex vip"));
        assertEquals(List.of(), messages("Alex"));
    }

}
