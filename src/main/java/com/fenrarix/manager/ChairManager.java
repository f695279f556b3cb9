/*
 * Keeps each player's chair in memory, keyed by player name: the chair type, its level and a soul
 * balance. Giving, rerolling and upgrading first update these maps. They then swap the inventory
 * item, built by ChairType.getItem, so that its name shows the current level. Upgrades spend souls
 * that are added through addSouls.
 */
package com.fenrarix.manager;

import com.fenrarix.FenraRix;
import com.fenrarix.model.ChairType;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChairManager {
    
    private final FenraRix plugin;
    /**
     * Entries are keyed by name, not by the Player object; resetPlayer removes a name from all
     * three maps.
     */
    private final Map<String, ChairType> playerChairs = new HashMap<>();
    private final Map<String, Integer> chairLevels = new HashMap<>();
    private final Map<String, Integer> playerSouls = new HashMap<>();
    private final Random random = new Random();
    
    public ChairManager(FenraRix plugin) {
        this.plugin = plugin;
    }
    
    public void giveRandomChair(Player player) {
        // Выбираем случайный стул
        ChairType[] types = ChairType.values();
        // nextInt over the ten constants gives each type a one-in-ten chance; any chair item the
        // player already holds is left in place.
        ChairType type = types[random.nextInt(types.length)];
        playerChairs.put(player.getName(), type);
        chairLevels.put(player.getName(), 1); // Level 1 по умолчанию
        
        // Выдаем стул в инвентарь
        player.getInventory().addItem(type.getItem(1));
        player.sendMessage("§a✧ You received the §6" + type.getDisplayName() + "§a! ✧");
    }
    
    public void rerollChair(Player player) {
        // Выбираем новый случайный стул
        ChairType[] types = ChairType.values();
        ChairType type = types[random.nextInt(types.length)];
        // The level carries over, so a level 2 chair rerolls into another level 2 chair; a player
        // with no entry gets 1.
        int level = chairLevels.getOrDefault(player.getName(), 1);
        playerChairs.put(player.getName(), type);
        // The old item is cleared before the new one is added, otherwise the new chair, also a
        // named item of a chair material, would be removed too.
        chairLevels.put(player.getName(), level);
        
        // Убираем старый стул из инвентаря
        removeChairFromInventory(player);
        
        // Выдаем новый стул
        player.getInventory().addItem(type.getItem(level));
        player.sendMessage("§d✧ You rerolled to the §6" + type.getDisplayName() + "§d! ✧");
    }
    
    public boolean hasChairInInventory(Player player) {
        ChairType type = playerChairs.get(player.getName());
        if (type == null) return false;
        
        // Any item of the recorded type's material that has a display name counts, whatever level
        // its name shows.
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == type.getMaterial()) {
                if (item.getItemMeta() != null && item.getItemMeta().hasDisplayName()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    private void removeChairFromInventory(Player player) {
        // Slots are walked by index so that a match can be cleared with setItem; named stacks of
        // every chair type's material are removed, not only the current type.
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (item != null && item.getItemMeta() != null && item.getItemMeta().hasDisplayName()) {
                // Проверяем что это стул любого типа
                for (ChairType type : ChairType.values()) {
                    if (item.getType() == type.getMaterial()) {
                        player.getInventory().setItem(i, null);
                        break;
                    }
                }
            }
        }
    }
    
    public ChairType getPlayerChair(Player player) {
        return playerChairs.get(player.getName());
    }
    
    public int getChairLevel(Player player) {
        return chairLevels.getOrDefault(player.getName(), 1);
    }
    
    public int getPlayerSouls(Player player) {
        return playerSouls.getOrDefault(player.getName(), 0);
    }
    
    public void addSouls(Player player, int amount) {
        int current = playerSouls.getOrDefault(player.getName(), 0);
        playerSouls.put(player.getName(), current + amount);
    }
    
    public void setChairLevel(Player player, int level) {
        chairLevels.put(player.getName(), level);
        
        // Обновляем предмет в инвентаре
        ChairType type = playerChairs.get(player.getName());
        if (type != null) {
            // Replacing the item keeps its name in step with the stored level; with no recorded
            // type, only the level is stored.
            removeChairFromInventory(player);
            player.getInventory().addItem(type.getItem(level));
        }
    }
    
    public void tryUpgradeChair(Player player) {
        // This local shadows the souls map, which is reached below as this.playerSouls.
        int playerSouls = getPlayerSouls(player);
        // Costs are 5 souls for level 0 to 1, 10 for 1 to 2 and 20 for 2 to 3. Level 1 with 12
        // souls becomes level 2 with 2 left; with 9 souls nothing changes and no message is sent.
        int chairLevel = getChairLevel(player);
        
        // Проверяем возможность апгрейда
        if (chairLevel == 3) {
            // Макс уровень
            return;
        } else if (chairLevel == 2 && playerSouls >= 20) {
            setChairLevel(player, 3);
            this.playerSouls.put(player.getName(), playerSouls - 20);
            player.sendMessage("§b✧ Chair upgraded to §6Level 3§b! ✧");
        } else if (chairLevel == 1 && playerSouls >= 10) {
            setChairLevel(player, 2);
            this.playerSouls.put(player.getName(), playerSouls - 10);
            player.sendMessage("§b✧ Chair upgraded to §6Level 2§b! ✧");
        } else if (chairLevel == 0 && playerSouls >= 5) {
            setChairLevel(player, 1);
            this.playerSouls.put(player.getName(), playerSouls - 5);
            player.sendMessage("§b✧ Chair upgraded to §6Level 1§b! ✧");
        }
    }
    
    public void resetPlayer(Player player) {
        // After this the getters return their defaults: no chair, level 1 and 0 souls.
        playerChairs.remove(player.getName());
        chairLevels.remove(player.getName());
        playerSouls.remove(player.getName());
    }
}
