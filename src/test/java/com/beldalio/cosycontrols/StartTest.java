/*
 * Checks that booting registers the hints HUD element and stays on the title screen until the
 * first tick. That tick opens the picker with Modern preselected. Escape returns to the title
 * screen and saves pickerDone, so a later tick there no longer opens the picker.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.screens.TitleScreen;

class StartTest {
    @Test
    void startLoadsTheModAndTheFirstRunPickerIsShownOnceThenRemembered() throws Exception {
        Game.boot();
        assertTrue(HudElementRegistry.ELEMENTS.containsKey(CosyControls.id("hints")));
        assertInstanceOf(TitleScreen.class, Game.screen());
        Game.run("tick");
        assertInstanceOf(PickerScreen.class, Game.screen());
        assertTrue(((PickerScreen) Game.screen()).chosen() == Layouts.Layout.MODERN);
        Game.run("key escape");
        assertInstanceOf(TitleScreen.class, Game.screen());
        assertTrue(Game.config().contains("\"pickerDone\": true"));
        Game.run("open title", "tick");
        assertInstanceOf(TitleScreen.class, Game.screen());
    }
}
