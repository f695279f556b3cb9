// Stand-in for the Bukkit API: a player on the stand-in server. No physics: each change the plugin makes
// (velocity, health, teleport, gravity, invisibility) is stored and printed, and each message is kept and printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends LivingEntity implements CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private boolean op, gravity = true, invisible;
    private double health = 20;
    private Vector velocity = new Vector(0, 0, 0);

    public Player(String name, Location location) {
        super(name, location, null);
    }

    private void print(String change) {
        getWorld().getServer().print("* " + getName() + " " + change);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        getWorld().getServer().print("[to " + getName() + "] " + message);
    }

    public List<String> getMessages() { return messages; }

    /** Operators have every permission; others have none. */
    @Override
    public boolean hasPermission(String permission) { return op; }

    public void setOp(boolean op) { this.op = op; }
    public PlayerInventory getInventory() { return inventory; }
    public Vector getVelocity() { return velocity; }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        print("velocity " + velocity);
    }

    public double getHealth() { return health; }
    public double getMaxHealth() { return 20; }

    /**
     * No range check in this stub, unlike Bukkit, which throws IllegalArgumentException for health
     * below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
        print("health " + health);
    }

    /**
     * Always reports success here, while Bukkit's teleport can return false when the teleport
     * fails.
     */
    public boolean teleport(Location location) {
        this.location = location;
        print("teleported to " + location);
        return true;
    }

    public boolean hasGravity() { return gravity; }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
        print("gravity " + (gravity ? "on" : "off"));
    }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
        print(invisible ? "invisible" : "visible");
    }
}
