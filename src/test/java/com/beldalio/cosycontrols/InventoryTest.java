/*
 * Drives the chest tools that InvTools attaches to a container screen. The search box dims slots
 * that do not match, and focus decides whether typed keys reach the box or the screen. The sort
 * buttons order the chest or player part by category or by name, and refuse while an item is held.
 * Shift drag and shift scroll move stacks in bulk. Each test starts from a freshly opened chest,
 * and slot contents are read back through the slots command.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.ref.WeakReference;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/** A 3-row chest: slot 0 is at GUI (160, 69), slot N at 160 + 18 * (N % 9); player slots start at index 27. */
class InventoryTest {
    static Minecraft mc;

    @BeforeAll
    static void boot() throws Exception { mc = Game.boot(); }

    /**
     * Each test joins again and opens a new 3-row chest, so no state carries over between tests.
     */
    @BeforeEach
    void chest() throws Exception { Game.run("join", "open chest 3"); }

    /**
     * Looks up the tools attached to whichever screen is open now.
     */
    private InvTools.Attached attached() { return InvTools.of(Game.screen()); }

    /**
     * Gives the centre of a chest slot, 8 pixels in from its corner; for example, at(10) gives 168
     * + 18 * 1 = 186 and 77 + 18 * 1 = 95.
     */
    private static String at(int slot) { return (168 + 18 * (slot % 9)) + " " + (77 + 18 * (slot / 9)); }

    @Test
    void searchDimsWhatDoesNotMatchByNameIdOrNamespace() throws Exception {
        Game.run("put 0 minecraft:oak_log 3", "put 1 minecraft:oak_planks 4", "put 2 minecraft:iron_ingot", "put 3 mymod:oak_shelf");
        var box = attached().box;
        Game.run("click " + (box.getX() + 3) + " " + (box.getY() + 3), "type oak log");
        // The menu has 63 slots, 27 in the chest and 36 for the player; only the oak log matches
        // "oak log", so 62 are dimmed.
        assertEquals(63 - 1, InvTools.dimmed(attached()));
        assertTrue(Game.run("texts").contains("oak log"));
        // After the right click the box holds only @mymod, which matches by namespace and leaves
        // just the shelf undimmed.
        Game.run("click " + (box.getX() + 3) + " " + (box.getY() + 3) + " right", "type @mymod");
        assertEquals(63 - 1, InvTools.dimmed(attached()));
        // Six backspaces delete @mymod; Ingot then matches the iron ingot despite the capital
        // letter.
        Game.run("key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "type Ingot");
        assertEquals(63 - 1, InvTools.dimmed(attached()));
        // Keys go to the focused box, not the screen; a click elsewhere gives them back.
        Game.run("key e");
        assertNotNull(Game.screen());
        var chest = new WeakReference<>(Game.screen());
        // A click at 5 5 lands outside the box and removes its focus, so e now reaches the screen
        // and closes it.
        Game.run("click 5 5", "key e");
        assertNull(Game.screen());
        // The closed screen is let go.
        for (int i = 0; i < 20 && chest.get() != null; i++) System.gc();
        assertNull(chest.get());
    }

    @Test
    void sortMergesAndOrdersByCategoryOrByNameAndRefusesWhileHolding() throws Exception {
        Game.run("put 0 minecraft:diamond 50", "put 2 minecraft:oak_log 3", "put 4 minecraft:diamond 30", "put 5 minecraft:apple 2",
                "put 6 minecraft:iron_sword", "put 7 minecraft:zzz_custom 1");
        var sort = attached().sortMain;
        String button = (sort.getX() + 2) + " " + (sort.getY() + 2);
        Game.run("click " + button);
        // Category order puts the log first, then the sword, the apple and the diamonds, with the
        // unknown item last. The 50 and 30 diamonds merge into stacks of 64 and 16, and the gaps
        // close up.
        assertEquals("0:3 minecraft:oak_log 1:1 minecraft:iron_sword 2:2 minecraft:apple 3:64 minecraft:diamond 4:16 minecraft:diamond 5:1 minecraft:zzz_custom",
                Game.run("slots"));
        assertEquals("SORTED", attached().lastMessage);
        // Shift-clicking the same button sorts by name instead, giving the order shown.
        Game.run("click " + button + " shift");
        assertEquals("0:2 minecraft:apple 1:64 minecraft:diamond 2:16 minecraft:diamond 3:1 minecraft:iron_sword 4:1 minecraft:zzz_custom 5:3 minecraft:oak_log",
                Game.run("slots"));

        Game.run("put 27 minecraft:dirt 1", "put 28 minecraft:stone 1");
        var player = attached().sortPlayer;
        // The player sort button reorders only the player part, so dirt and stone in slots 27 and
        // 28 swap places.
        Game.run("click " + (player.getX() + 2) + " " + (player.getY() + 2));
        assertTrue(Game.run("slots").contains("27:1 minecraft:stone 28:1 minecraft:dirt"));

        // With a stack on the cursor, sorting is refused and the reason appears on the overlay.
        Game.run("carry minecraft:stone 1", "click " + button);
        assertEquals("Put the held item down to sort.", Game.run("overlay"));
        assertEquals("HOLDING_ITEM", attached().lastMessage);
    }

    @Test
    void shiftDragSweepsSlotsOnceAndShiftScrollMovesAllOfAType() throws Exception {
        Game.run("put 0 minecraft:stone 5", "put 1 minecraft:dirt 5", "put 2 minecraft:sand 5");
        // The drag passes slot 0 twice; after the release, slots 0 to 2 are all empty.
        Game.run("drag " + at(0) + " shift", "drag " + at(1) + " shift", "drag " + at(0) + " shift", "drag " + at(2) + " shift", "release " + at(2));
        String slots = Game.run("slots");
        assertFalse(slots.matches(".*\\b[0-2]:.*"), slots);
        assertEquals(2, attached().fastMoved);

        Game.run("put 3 minecraft:apple 2", "put 10 minecraft:apple 3", "put 11 minecraft:bread 1");
        // Shift scroll down on the apples in slot 3 moves every apple, including the 3 in slot 10,
        // into one stack of 5 on the player side; bread in slot 11 becomes the first listed slot.
        Game.run("scroll " + at(3) + " -1 shift");
        slots = Game.run("slots");
        assertTrue(slots.startsWith("11:1 minecraft:bread"), slots);
        assertTrue(slots.contains(":5 minecraft:apple"), slots);

        // Bundles are left to vanilla's own shift-scroll.
        Game.run("put 12 minecraft:bundle 1", "scroll " + at(12) + " -1 shift");
        // The bundle stays in slot 12; the mod leaves shift scroll on bundles to vanilla.
        assertTrue(Game.run("slots").contains("12:1 minecraft:bundle"));
        assertTrue(new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse("minecraft:bundle")), 1).has(DataComponents.BUNDLE_CONTENTS));
    }
}
