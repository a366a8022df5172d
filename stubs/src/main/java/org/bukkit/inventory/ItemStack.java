// Stand-in for the Bukkit API's ItemStack: a type, an amount and a meta of its own, which
// getItemMeta and setItemMeta copy and addUnsafeEnchantment adds to.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return !meta.equals(new ItemMeta());
    }

    public ItemMeta getItemMeta() {
        // Bukkit gives null for AIR; here every type has a meta.
        return meta.clone();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
    }

    public boolean isSimilar(ItemStack other) {
        return type == other.type && meta.equals(other.meta);
    }

    @Override
    public String toString() {
        return amount + " " + type + " " + meta;
    }

}
