/*
 * Checks that when the mousewheelie and invtweaks mods are loaded, Cosy Controls hands sorting and
 * fast moves to them and says so. The settings screen gives one note per feature and greys out the
 * fourth toggle. The widget list shows fast moves as off, though the saved fastMoves option stays
 * true. In a 3-row chest, the search box remains but there is no main sort button.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.beldalio.cosycontrols.compat.Jei;

class ClashesTest {
    @Test
    void aClashingInventoryModTurnsSortAndFastMovesOffAndSaysWhich() throws Exception {
        Game.boot("mousewheelie", "invtweaks");
        Game.run("open pause");
        Game.click("Cosy Controls");
        Game.click("Settings");
        var notes = ((SettingsScreen) Game.screen()).noteText();
        assertEquals(java.util.List.of("Sorting is left to Inv Tweaks.", "Fast moves are left to Mouse Wheelie."), notes);
        assertFalse(((SettingsScreen) Game.screen()).toggles.get(3).active);
        assertTrue(Game.run("widgets").contains("Fast moves: by Mouse Wheelie (off)"));
        assertTrue(Settings.get().fastMoves);

        Game.run("join", "open chest 3", "put 0 minecraft:stone 5", "put 1 minecraft:dirt 5");
        var a = InvTools.of(Game.screen());
        assertNull(a.sortMain);
        assertNotNull(a.box);
        // 168 77 is the centre of chest slot 0, so both gestures aim at the stone; the slots must
        // be unchanged afterwards.
        Game.run("scroll 168 77 -1 shift", "drag 168 77 shift");
        assertEquals("0:5 minecraft:stone 1:5 minecraft:dirt", Game.run("slots"));
        // No JEI here.
        assertEquals(java.util.List.of(), Jei.areas(Game.screen()));
        // Without JEI, Jei.areas gives an empty list and Jei.exclusions gives -1, where the chest
        // in JeiTest gives 3.
        assertEquals(-1, Jei.exclusions(Game.screen()));
    }
}
