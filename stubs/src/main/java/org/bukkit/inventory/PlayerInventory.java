// Stand-in for the Bukkit API's PlayerInventory: 36 slots, and addItem as a server does it.
package org.bukkit.inventory;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Adds each item to a stack of the same type and meta, else to the first empty slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int empty = -1;
            for (int i = 0; i < slots.length && item != null; i++) {
                if (slots[i] != null && slots[i].isSimilar(item)) {
                    // Stacks grow past Bukkit's max stack size here.
                    slots[i].setAmount(slots[i].getAmount() + item.getAmount());
                    item = null;
                } else if (slots[i] == null && empty < 0) {
                    empty = i;
                }
            }
            // Bukkit returns what did not fit; here it is dropped.
            if (item != null && empty >= 0) {
                slots[empty] = item;
            }
        }
    }

}
