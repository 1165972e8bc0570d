/*
 * Checks that each settings toggle flips its option, and that the sort-order and reset buttons
 * change the settings. All changes are saved to the config file, and no notes appear when no other
 * mod takes a feature over.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    @Test
    void everyToggleFlipsItsOptionAndSavesIt() throws Exception {
        Game.boot();
        Settings s = Settings.get();
        // Seeds one learned hint count so the reset button has something to empty.
        s.hintUses.put("x", 5);
        Game.run("open pause");
        Game.click("Cosy Controls");
        Game.click("Settings");
        for (String label : new String[] {"Key hints", "Fade learned hints", "Inventory search", "Sort button", "Sort the hotbar too", "Fast moves"})
            Game.click(label + ": " + (label.equals("Sort the hotbar too") ? "OFF" : "ON"));
        assertFalse(s.hints || s.fadeLearned || s.search || s.sort || s.fastMoves);
        assertTrue(s.sortHotbar);
        // The button names the current order, so clicking Sort by category switches to sorting by
        // name.
        Game.click("Sort by category");
        assertTrue(s.sortByName);
        Game.click("Show all hints again");
        assertTrue(s.hintUses.isEmpty());
        assertTrue(Game.config().contains("\"fastMoves\": false"));
        assertTrue(Game.config().contains("\"sortByName\": true"));
        assertTrue(Game.config().contains("\"hintUses\": {}"));
        assertTrue(((SettingsScreen) Game.screen()).noteText().isEmpty());
    }
}
