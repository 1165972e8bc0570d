/*
 * Checks the two ways into the mod. The pause screen's Cosy Controls button opens the picker, and
 * its Settings button opens the settings screen. The controls screen's option list starts with a
 * Key Layouts heading, followed by an entry that opens the keys screen.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.components.OptionsList;

class EntryButtonsTest {
    @Test
    void pauseAndControlsButtonsOpenTheModsScreens() throws Exception {
        Game.boot();
        Game.run("open pause nomenu");
        // The pause screen opened with nomenu has no such button, so Game.click finds no widget
        // and throws its AssertionError.
        assertThrows(AssertionError.class, () -> Game.click("Cosy Controls"));
        Game.run("open pause");
        Game.click("Cosy Controls");
        assertInstanceOf(PickerScreen.class, Game.screen());
        Game.click("Settings");
        assertInstanceOf(SettingsScreen.class, Game.screen());

        Game.run("open controls");
        OptionsList list = (OptionsList) Game.screen().widgets().get(0);
        assertEquals("Key Layouts", list.children.get(0).getMessage().getString());
        var keys = list.children.get(1);
        // Clicks 5 pixels inside the entry's top-left corner, which hits it whatever its size.
        Game.run("click " + (keys.getX() + 5) + " " + (keys.getY() + 5));
        assertInstanceOf(KeysScreen.class, Game.screen());
    }
}
