/*
 * On each entity death with a player killer who holds a chair, drops a named nether star at the
 * corpse and adds one soul to the killer's count through ChairManager. It then reports the new
 * total and asks the manager to try a level-up.
 */
package com.fenrarix.listener;

import com.fenrarix.FenraRix;
import com.fenrarix.manager.ChairManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ChairKillListener implements Listener {

    private final FenraRix plugin;

    public ChairKillListener(FenraRix plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Check if a player killed something
        if (!(event.getEntity().getKiller() instanceof Player)) {
            return;
        }

        Player killer = event.getEntity().getKiller();
        if (killer == null) {
            return;
        }

        ChairManager cm = plugin.getChairManager();

        // Check if the killer has a chair
        if (cm.getPlayerChair(killer) == null) {
            return;
        }

        // Give Chair Soul for every kill
        ItemStack chairSoul = createChairSoul();
        event.getEntity().getWorld().dropItemNaturally(
            event.getEntity().getLocation(),
            chairSoul
        );

        killer.sendMessage("§6+1 Essence of the Throne§r dropped!");

        // Update player's soul count
        cm.addSouls(killer, 1);
        killer.sendMessage("§bYou have §e" + cm.getPlayerSouls(killer) + " §bEssence of the Throne souls");

        // Check for level-up
        cm.tryUpgradeChair(killer);
    }

    private ItemStack createChairSoul() {
        ItemStack soul = new ItemStack(Material.NETHER_STAR);
        ItemMeta meta = soul.getItemMeta();

        // getItemMeta can return null for some materials; in that case the star is dropped without
        // a name.
        if (meta != null) {
            meta.setDisplayName("§5Essence of the Throne");
            soul.setItemMeta(meta);
        }

        return soul;
    }
}
