// Stand-in for the Bukkit API's Material: AIR and the item IDs that config.yml names.
package org.bukkit;

public enum Material {
    /**
     * Bukkit defines many more.
     */
    AIR, PAPER, NAME_TAG
}
