// Stand-in for the Bukkit API: the item materials the plugin names.
package org.bukkit;

public enum Material {
    REDSTONE_BLOCK, PINK_WOOL, YELLOW_WOOL, ENDER_PEARL, BLACK_WOOL, GRAY_WOOL, LIGHT_BLUE_WOOL, ORANGE_WOOL,
    LIME_WOOL, PURPLE_WOOL, NETHER_STAR
}
