// Stand-in for the Bukkit API: a player's 36 slots; the main hand holds slot 0, the first hotbar slot.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    /** Puts the item into the first empty slot; a full inventory leaves it out. */
    public void addItem(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = item;
                return;
            }
        }
    }

    public ItemStack[] getContents() { return slots.clone(); }
    public int getSize() { return slots.length; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack item) { slots[slot] = item; }
    public ItemStack getItemInMainHand() { return slots[0]; }
    public void clear() { Arrays.fill(slots, null); }
}
