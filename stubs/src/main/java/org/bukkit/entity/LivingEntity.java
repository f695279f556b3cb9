// Stand-in for the Bukkit API: a mob or player, and the player who killed it, if any.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    private final Player killer;

    public LivingEntity(String name, Location location, Player killer) {
        super(name, location);
        this.killer = killer;
    }

    public Player getKiller() { return killer; }
}
