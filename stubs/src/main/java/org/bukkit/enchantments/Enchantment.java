// Stand-in for the Bukkit API's Enchantment: only the one the plug-in uses as a glow.
package org.bukkit.enchantments;

public enum Enchantment {
    LOOT_BONUS_BLOCKS
}
