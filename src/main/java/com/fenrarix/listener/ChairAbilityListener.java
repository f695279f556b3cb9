/*
 * Turns a right-click with the player's chair in the main hand into that chair's ability.
 * onPlayerInteract filters out other actions, the off hand, unnamed items and items whose material
 * differs from the recorded chair type. activateChairAbility then reads the chair level from
 * ChairManager and switches on the type. Level scales the rocket launch, the healing amount, the
 * teleport distance and the invisibility length; the other types ignore it.
 */
package com.fenrarix.listener;

import com.fenrarix.FenraRix;
import com.fenrarix.manager.ChairManager;
import com.fenrarix.model.ChairType;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class ChairAbilityListener implements Listener {

    private final FenraRix plugin;

    public ChairAbilityListener(FenraRix plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        // The event fires once for each hand; only the main hand's triggers the ability.
        if (event.getHand() != EquipmentSlot.HAND) {
            return;
        }

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        // A bare item with no display name never triggers an ability, even if its material
        // matches.
        if (item == null || item.getItemMeta() == null || !item.getItemMeta().hasDisplayName()) {
            return;
        }

        ChairManager cm = plugin.getChairManager();
        ChairType playerChair = cm.getPlayerChair(player);

        if (playerChair == null) {
            return;
        }

        // Check if the held item is the player's chair
        Material chairMaterial = playerChair.getMaterial();
        // Matching uses only the material plus the display-name check above, so any named item of
        // the chair's material counts as the chair.
        if (item.getType() != chairMaterial) {
            return;
        }

        // Verify it's a legitimate chair item
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasDisplayName()) {
            return;
        }

        // Activate chair ability based on type
        activateChairAbility(player, playerChair, cm);
    }

    private void activateChairAbility(Player player, ChairType chairType, ChairManager cm) {
        // Read once per activation; the scaled cases below multiply by it.
        int level = cm.getChairLevel(player);

        switch (chairType) {
            case ROCKET -> {
                // At level 2 the look direction is scaled by 3 and then its vertical part is
                // overwritten with 3, so the launch goes upward whatever the pitch.
                player.setVelocity(player.getLocation().getDirection().multiply(1.5 * level).setY(1.5 * level));
                player.sendMessage("§c🚀 Rocket Chair activated!");
            }
            case HEALING -> {
                // Adds 2 health per level (+6 at level 3) and caps the result at max health.
                player.setHealth(Math.min(player.getHealth() + (2 * level), player.getMaxHealth()));
                player.sendMessage("§c❤️ Healing Chair activated!");
            }
            case SHOCK -> {
                // Notify nearby players that they were shocked
                player.getWorld().getNearbyEntities(player.getLocation(), 5, 5, 5).forEach(entity -> {
                    if (entity instanceof Player && !entity.equals(player)) {
                        ((Player) entity).sendMessage("§e⚡ You were shocked!");
                        player.sendMessage("§e⚡ Shocked " + ((Player) entity).getName() + "!");
                    }
                });
            }
            case TELEPORT -> {
                // Teleport forward
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        Location teleportLocation = player.getLocation().add(player.getLocation().getDirection().multiply(10 * level));
                        player.teleport(teleportLocation);
                        player.sendMessage("§9🌀 Teleport Chair activated!");
                    }
                }.runTask(plugin);
            }
            case GRAVITY -> {
                // Each use flips gravity; the message reads the state after the flip.
                player.setGravity(!player.hasGravity());
                player.sendMessage("§8🌌 Gravity Chair: gravity " + (player.hasGravity() ? "on" : "off") + "!");
            }
            case INVISIBILITY -> {
                player.setInvisible(true);
                // The delay is 3 * level * 20 ticks, so level 2 gives 120 ticks, which is 6
                // seconds at 20 ticks per second.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.setInvisible(false);
                    }
                }.runTaskLater(plugin, 3 * level * 20L); // 3 seconds per level
                player.sendMessage("§7👻 Invisibility Chair activated for " + (3 * level) + " seconds!");
            }
            case FROST -> {
                // Notify nearby players that they were frozen
                player.getWorld().getNearbyEntities(player.getLocation(), 4, 4, 4).forEach(entity -> {
                    if (entity instanceof Player && !entity.equals(player)) {
                        ((Player) entity).sendMessage("§b❄️ You were frozen!");
                    }
                });
                player.sendMessage("§b❄️ Frost Chair activated!");
            }
            case EXPLOSIVE -> {
                // A zero-power explosion that sets no fire and breaks no blocks.
                player.getWorld().createExplosion(player.getLocation(), 0f, false, false);
                player.sendMessage("§6💥 Explosive Chair activated!");
            }
            case POISON -> {
                // Notify nearby players that they were poisoned
                player.getWorld().getNearbyEntities(player.getLocation(), 5, 5, 5).forEach(entity -> {
                    if (entity instanceof Player && !entity.equals(player)) {
                        ((Player) entity).sendMessage("§2☠️ You were poisoned!");
                    }
                });
                player.sendMessage("§2☠️ Poison Chair activated!");
            }
            case TIME -> {
                // Change world time
                long currentTime = player.getWorld().getTime();
                // A day time (below 13000) jumps to night at 13000; a night time resets to 0.
                player.getWorld().setTime(currentTime < 13000 ? 13000L : 0L);
                player.sendMessage("§5⏳ Time Chair activated!");
            }
        }
    }
}
