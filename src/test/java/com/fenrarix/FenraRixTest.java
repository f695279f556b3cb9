package com.fenrarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenrarix.manager.ChairManager;
import com.fenrarix.model.ChairType;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of FenraRix, run through the plugin as the stand-in server loads it from plugin.yml. */
class FenraRixTest {
    private Server server;
    private Player steve, alex;

    @BeforeEach
    void start() throws Exception {
        // A new server for each test, so players, printed output, world time and queued tasks
        // start empty every time.
        server = new Server();
        server.load(getClass().getClassLoader());
        // Steve stands at the origin and Alex two blocks off along X, close enough for the area
        // abilities to reach him; both face +Z, so forward means +Z.
        steve = server.join("Steve", 0, 64, 0);
        alex = server.join("Alex", 2, 64, 0);
    }

    private ChairManager chairs() {
        // Reaches the manager through the plugin's static instance on each call rather than
        // keeping a reference.
        return FenraRix.getInstance().getChairManager();
    }

    /** The messages the player was sent by this command. */
    private List<String> run(Player player, String command) {
        // Only messages after this index belong to the command being run.
        int before = player.getMessages().size();
        server.dispatchCommand(player, command);
        // Copied because subList is a view of the player's message list, and that view stops being
        // usable once later messages are added.
        return List.copyOf(player.getMessages().subList(before, player.getMessages().size()));
    }

    private void giveChair(Player player, ChairType type) {
        // Gives a chair first because reroll refuses a player without one. It then rerolls until
        // the random type matches, up to 500 tries, and the assertion fails the test if that never
        // happens.
        run(player, "fenrarix give");
        for (int i = 0; i < 500 && chairs().getPlayerChair(player) != type; i++) {
            run(player, "fenrarix reroll");
        }
        assertEquals(type, chairs().getPlayerChair(player));
    }

    private void kill(Player killer, int mobs) {
        for (int i = 0; i < mobs; i++) {
            // Every death happens at Steve's location whoever the killer is; a null killer stands
            // for a mob that no player killed.
            server.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity("Zombie", steve.getLocation(), killer)));
        }
    }

    /** The chair items in the inventory, of any type. */
    private List<ItemStack> chairItems(Player player) {
        // Matches by material only, so any item of a chair's material counts, named or not.
        List<Material> materials = Arrays.stream(ChairType.values()).map(ChairType::getMaterial).toList();
        return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull)
                .filter(item -> materials.contains(item.getType())).toList();
    }

    @Test
    void enablesFromPluginYmlAndDisables() {
        assertTrue(server.getOutput().contains("[FenraRix] FenraRix plugin enabled!"));
        // Six entries for a non-operator; reload is offered only to an operator, as the
        // tab-completion test shows.
        assertEquals(6, server.tabComplete(steve, "fenrarix ").size());
        server.disable();
        assertTrue(server.getOutput().contains("[FenraRix] FenraRix plugin disabled!"));
    }

    @Test
    void giveAddsAChairOnceAndRestoresALostOneAtItsLevel() {
        List<String> messages = run(steve, "fenrarix give");
        ChairType type = chairs().getPlayerChair(steve);
        assertEquals(type.getMaterial(), steve.getInventory().getItem(0).getType());
        assertEquals(List.of("§a✧ You received the §6" + type.getDisplayName() + "§a! ✧", "§a✧ You received a random chair! ✧"), messages);
        assertTrue(run(steve, "fenrarix give").get(0).contains("You already have a chair!"));
        assertEquals(1, chairItems(steve).size());

        // Ten kills lift the chair to level 2, then the item is thrown away; give must bring back
        // the same type with the level still in its name.
        kill(steve, 10);
        steve.getInventory().clear();
        assertTrue(run(steve, "fenrarix give").get(0).contains("has been restored"));
        assertEquals(type, chairs().getPlayerChair(steve));
        assertEquals("§6" + type.getDisplayName() + " §7(Level 2)", steve.getInventory().getItem(0).getItemMeta().getDisplayName());
    }

    @Test
    void rerollKeepsTheLevelAndLeavesOneChair() {
        assertTrue(run(steve, "fenrarix reroll").get(0).contains("You don't have a chair yet!"));
        run(steve, "fenrarix give");
        // Level 2 is reached first, so the checks after the reroll prove the level carried over to
        // the new type and the old item was replaced, not added to.
        kill(steve, 10);
        assertTrue(run(steve, "fenrarix reroll").get(0).contains("You rerolled to the"));
        ChairType type = chairs().getPlayerChair(steve);
        assertEquals(2, chairs().getChairLevel(steve));
        List<ItemStack> items = chairItems(steve);
        assertEquals(1, items.size());
        assertEquals(type.getMaterial(), items.get(0).getType());
        assertTrue(items.get(0).getItemMeta().getDisplayName().endsWith("(Level 2)"));
    }

    @Test
    void infoShowsLevelSoulsAndMax() {
        assertTrue(run(steve, "fenrarix info").get(0).contains("You don't have a chair yet!"));
        run(steve, "fenrarix give");
        kill(steve, 4);
        List<String> info = run(steve, "fenrarix info");
        assertEquals("§eChair: §6" + chairs().getPlayerChair(steve).getDisplayName(), info.get(3));
        assertEquals("§eLevel: §61/3 §7(Need 10 more for next level)", info.get(4));
        assertEquals("§eSouls: §64 §7Progress to next level: §e4§7/§610", info.get(5));
        // With the 4 earlier kills this makes 30: 10 reach level 2 and 20 more reach level 3, the
        // maximum, where souls read 0.
        kill(steve, 26);
        info = run(steve, "fenrarix info");
        assertEquals("§eLevel: §63/3 §c[MAX]", info.get(4));
        assertEquals("§eSouls: §60", info.get(5));
    }

    @Test
    void levelShowsProgressBelowLevelThree() {
        assertTrue(run(steve, "fenrarix level").get(0).contains("You don't have a chair yet!"));
        run(steve, "fenrarix give");
        kill(steve, 3);
        List<String> level = run(steve, "fenrarix level");
        assertTrue(level.get(0).endsWith("§eLevel 1§6/3"));
        assertEquals(List.of("§bYou have §e3 §bEssence of the Throne souls", "§7Progress to next level: §e3§7/§610"), level.subList(1, 3));
    }

    @Test
    void soulsAreShownWithOrWithoutAChair() {
        assertEquals(List.of("§bYou have §e0 §bEssence of the Throne souls"), run(steve, "fenrarix souls"));
        run(steve, "fenrarix give");
        kill(steve, 2);
        assertEquals(List.of("§bYou have §e2 §bEssence of the Throne souls"), run(steve, "fenrarix souls"));
    }

    @Test
    void listNamesTheTenChairs() {
        List<String> list = run(steve, "fenrarix list");
        for (ChairType type : ChairType.values()) {
            assertTrue(list.contains("§e" + type.getDisplayName()));
        }
        // 14 lines in all, with each chair's display name among them.
        assertEquals(14, list.size());
    }

    @Test
    void helpForNoOrUnknownArgumentAndSubcommandsInAnyCase() {
        List<String> help = run(steve, "fenrarix");
        assertEquals("§6FenraRix Commands", help.get(1));
        // An unknown subcommand gets exactly the same help lines as none at all.
        assertEquals(help, run(steve, "fenrarix nonsense"));
        assertTrue(run(steve, "fenrarix GIVE").contains("§a✧ You received a random chair! ✧"));
    }

    @Test
    void reloadNeedsAdmin() {
        assertEquals(List.of("§cYou don't have permission to do that!"), run(steve, "fenrarix reload"));
        steve.setOp(true);
        assertEquals(List.of("§aFenraRix config reloaded!"), run(steve, "fenrarix reload"));
    }

    @Test
    void consoleIsRefused() {
        server.dispatchCommand(server.getConsoleSender(), "fenrarix give");
        // The refusal goes to the console sender, which the stub prints with a [to CONSOLE]
        // prefix.
        assertTrue(server.getOutput().contains("[to CONSOLE] §cThis command can only be executed by players!"));
    }

    @Test
    void tabCompletesTheFirstArgumentOnly() {
        // Typing g still offers all six player subcommands, and a second argument gets no
        // completions.
        assertEquals(List.of("give", "reroll", "info", "level", "souls", "list"), server.tabComplete(steve, "fenrarix g"));
        steve.setOp(true);
        assertTrue(server.tabComplete(steve, "fenrarix ").contains("reload"));
        assertEquals(List.of(), server.tabComplete(steve, "fenrarix give "));
    }

    @Test
    void eachAbilityScalesWithTheLevel() {
        Player bob = server.join("Bob", 100, 64, 0);
        run(steve, "fenrarix give");
        // Level 2 is reached before any ability is used, and every reroll in giveChair keeps it,
        // so each check below measures level-2 strength.
        kill(steve, 10);
        giveChair(steve, ChairType.ROCKET);
        server.click(steve, Action.RIGHT_CLICK_AIR);
        // Facing +Z at level 2, the launch is 3 up and 3 forward.
        assertEquals("(0.0, 3.0, 3.0)", steve.getVelocity().toString());

        giveChair(steve, ChairType.HEALING);
        steve.setHealth(10);
        server.click(steve, Action.RIGHT_CLICK_BLOCK);
        // Level 2 heals 4, taking 10 to 14, while 19 stops at the maximum of 20 instead of
        // reaching 23.
        assertEquals(14, steve.getHealth());
        steve.setHealth(19);
        server.click(steve, Action.RIGHT_CLICK_AIR);
        assertEquals(20, steve.getHealth());

        giveChair(steve, ChairType.SHOCK);
        server.click(steve, Action.RIGHT_CLICK_AIR);
        assertTrue(alex.getMessages().contains("§e⚡ You were shocked!"));
        assertTrue(steve.getMessages().contains("§e⚡ Shocked Alex!"));
        giveChair(steve, ChairType.FROST);
        server.click(steve, Action.RIGHT_CLICK_AIR);
        giveChair(steve, ChairType.POISON);
        server.click(steve, Action.RIGHT_CLICK_AIR);
        assertEquals(List.of("§e⚡ You were shocked!", "§b❄️ You were frozen!", "§2☠️ You were poisoned!"), alex.getMessages());
        // Alex, two blocks away, got each of the three area effects once; Bob, 100 blocks off, got
        // none.
        assertEquals(List.of(), bob.getMessages());

        giveChair(steve, ChairType.TELEPORT);
        server.click(steve, Action.RIGHT_CLICK_AIR);
        // The move is not made on the click but by a scheduled task, so only after one tick has
        // Steve gone 20 blocks along +Z.
        assertEquals(0, steve.getLocation().getZ());
        server.tick();
        assertEquals(20, steve.getLocation().getZ());

        giveChair(steve, ChairType.GRAVITY);
        // Server.click fires the event once for each hand, so if the toggle ran on both hands one
        // click would turn gravity off and on again.
        server.click(steve, Action.RIGHT_CLICK_AIR);
        assertFalse(steve.hasGravity());
        server.click(steve, Action.RIGHT_CLICK_AIR);
        assertTrue(steve.hasGravity());

        giveChair(steve, ChairType.INVISIBILITY);
        server.click(steve, Action.RIGHT_CLICK_AIR);
        // The click came at tick 1, so Steve is still invisible after 119 more ticks, and only the
        // 120th tick after the click makes him visible.
        for (int tick = 1; tick < 120; tick++) {
            server.tick();
        }
        assertTrue(steve.isInvisible());
        server.tick();
        assertFalse(steve.isInvisible());

        giveChair(steve, ChairType.EXPLOSIVE);
        server.click(steve, Action.RIGHT_CLICK_AIR);
        // The explosion is centred on Steve, who is at z 20 after the teleport above.
        assertEquals(List.of("power 0.0 at (0.0, 64.0, 20.0), no fire, no block damage"), server.getWorld().getExplosions());

        giveChair(steve, ChairType.TIME);
        server.click(steve, Action.RIGHT_CLICK_AIR);
        // Each click flips the clock between 13000 and 0. Each tick in between moves it on by one,
        // so the later clicks see 13001 and then 1.
        assertEquals(13000, server.getWorld().getTime());
        server.tick();
        server.click(steve, Action.RIGHT_CLICK_AIR);
        assertEquals(0, server.getWorld().getTime());
        server.tick();
        server.click(steve, Action.RIGHT_CLICK_AIR);
        assertEquals(13000, server.getWorld().getTime());
    }

    @Test
    void abilitiesNeedARightClickWithOnesOwnChairInHand() {
        giveChair(steve, ChairType.GRAVITY);
        // None of these four clicks may fire the ability: a left click, a right click with an
        // empty hand, another player holding Steve's chair, and Steve holding a chair of a type
        // that is not his. Any of them firing would turn gravity off for that player.
        server.click(steve, Action.LEFT_CLICK_AIR);
        server.click(alex, Action.RIGHT_CLICK_AIR);
        alex.getInventory().setItem(0, steve.getInventory().getItem(0));
        server.click(alex, Action.RIGHT_CLICK_AIR);
        steve.getInventory().setItem(0, ChairType.ROCKET.getItem(1));
        server.click(steve, Action.RIGHT_CLICK_AIR);
        assertTrue(steve.hasGravity() && alex.hasGravity());
    }

    @Test
    void killsDropEssenceAndUpgradeTheChair() {
        run(steve, "fenrarix give");
        kill(steve, 1);
        // The essence drops where the mob died, which here is Steve's location.
        assertEquals("NETHER_STAR \"§5Essence of the Throne\"", server.getWorld().getDroppedItems().get(0).toString());
        assertTrue(server.getOutput().contains("* dropped NETHER_STAR \"§5Essence of the Throne\" at (0.0, 64.0, 0.0)"));
        // Nine kills leave the chair at level 1 with nine souls; the tenth spends all ten on level
        // 2, resets souls to 0 and renames the held chair.
        kill(steve, 8);
        assertEquals(1, chairs().getChairLevel(steve));
        assertEquals(9, chairs().getPlayerSouls(steve));

        kill(steve, 1);
        assertEquals(2, chairs().getChairLevel(steve));
        assertEquals(0, chairs().getPlayerSouls(steve));
        assertTrue(steve.getInventory().getItem(0).getItemMeta().getDisplayName().endsWith("(Level 2)"));
        // Level 3 costs 20 more souls, and 19 is one short.
        kill(steve, 19);
        assertEquals(2, chairs().getChairLevel(steve));
        kill(steve, 1);
        assertEquals(3, chairs().getChairLevel(steve));
        kill(steve, 25);
        assertEquals(3, chairs().getChairLevel(steve));
        // At level 3 the level command prints only its first line, with no souls or progress
        // lines.
        assertEquals(1, run(steve, "fenrarix level").size());
    }

    @Test
    void killsWithoutAChairOrKillerGiveNothing() {
        // Steve has no chair here, so his ten kills give neither souls nor drops, and a kill with
        // no killer gives nothing either.
        kill(steve, 10);
        kill(null, 1);
        assertEquals(0, chairs().getPlayerSouls(steve));
        assertEquals(List.of(), server.getWorld().getDroppedItems());
    }

    @Test
    void otherPluginsCanResetAPlayer() {
        run(steve, "fenrarix give");
        kill(steve, 12);
        chairs().resetPlayer(steve);
        assertNull(chairs().getPlayerChair(steve));
        // A player without a chair reads as level 1 with zero souls.
        assertEquals(1, chairs().getChairLevel(steve));
        assertEquals(0, chairs().getPlayerSouls(steve));
    }
}
