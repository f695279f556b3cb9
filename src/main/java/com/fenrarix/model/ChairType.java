/*
 * Defines the ten chair kinds, each pairing a display name with the material that represents it,
 * and builds the inventory item for a given level.
 */
package com.fenrarix.model;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public enum ChairType {
    ROCKET("🚀 Rocket Chair", Material.REDSTONE_BLOCK),
    HEALING("❤️ Healing Chair", Material.PINK_WOOL),
    SHOCK("⚡ Shock Chair", Material.YELLOW_WOOL),
    TELEPORT("🌀 Teleport Chair", Material.ENDER_PEARL),
    GRAVITY("🌌 Gravity Chair", Material.BLACK_WOOL),
    INVISIBILITY("👻 Invisibility Chair", Material.GRAY_WOOL),
    FROST("❄️ Frost Chair", Material.LIGHT_BLUE_WOOL),
    EXPLOSIVE("💥 Explosive Chair", Material.ORANGE_WOOL),
    POISON("☠️ Poison Chair", Material.LIME_WOOL),
    TIME("⏳ Time Chair", Material.PURPLE_WOOL);
    
    private final String displayName;
    private final Material material;
    
    ChairType(String displayName, Material material) {
        this.displayName = displayName;
        this.material = material;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public Material getMaterial() {
        return material;
    }
    
    /**
     * Builds one item of the type's material, named in gold with a grey level suffix: getItem(2)
     * on FROST gives light blue wool named "❄️ Frost Chair (Level 2)".
     */
    public ItemStack getItem(int level) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // getItemMeta may return null, and then the item is returned without a name.
        if (meta != null) {
            meta.setDisplayName("§6" + displayName + " §7(Level " + level + ")");
            item.setItemMeta(meta);
        }
        return item;
    }
}
