// Stand-in for the Bukkit API: a player clicked, once for each hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Holds less than Bukkit's event: there is no item, clicked block or cancel state.
 */
public class PlayerInteractEvent {
    private final Player player;
    private final Action action;
    private final EquipmentSlot hand;

    public PlayerInteractEvent(Player player, Action action, EquipmentSlot hand) {
        this.player = player;
        this.action = action;
        this.hand = hand;
    }

    public Player getPlayer() { return player; }
    public Action getAction() { return action; }
    public EquipmentSlot getHand() { return hand; }
}
