// Stand-in for the Bukkit API: the server's one world. No physics: explosions and dropped items are kept and printed.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Server server;
    private final List<Entity> entities = new ArrayList<>();
    private final List<String> explosions = new ArrayList<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();
    private long time;

    public World(Server server) {
        this.server = server;
    }

    public Server getServer() { return server; }
    public List<Entity> getEntities() { return entities; }
    public List<String> getExplosions() { return explosions; }
    public List<ItemStack> getDroppedItems() { return droppedItems; }

    /** Every entity in the box reaching x, y and z from the location, the one standing there included. */
    public List<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(entity);
            }
        }
        return nearby;
    }

    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        String explosion = "power " + power + " at " + location + (setFire ? ", fire" : ", no fire")
                + (breakBlocks ? ", breaks blocks" : ", no block damage");
        explosions.add(explosion);
        server.print("* explosion " + explosion);
        return true;
    }

    public long getTime() { return time; }

    /** A day is 24000 ticks; the time goes on by one each tick. */
    void passTick() {
        time = (time + 1) % 24000;
    }

    public void setTime(long time) {
        this.time = time;
        server.print("* world time set to " + time);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(item);
        server.print("* dropped " + item + " at " + location);
    }
}
