// Stand-in for the Bukkit API: something with a name and a place in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    private final String name;
    protected Location location;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() { return name; }
    public World getWorld() { return location.getWorld(); }

    /** A copy: changing it does not move the entity. */
    public Location getLocation() {
        return new Location(getWorld(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }
}
