/*
 * Checks the layout picker from a first boot. Choosing Lefty rebinds forward to I, writes
 * options.txt, backs up the old keys once, shows a toast and records the layout. A second choice
 * keeps the first backup. Restore old keys brings back the classic bindings and sets the layout to
 * classic.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;

class LayoutsTest {
    @Test
    void choosingALayoutRebindsBacksUpSavesAndRestoreBringsTheOldKeysBack() throws Exception {
        Minecraft mc = Game.boot();
        // On a fresh boot the first tick opens the picker.
        Game.run("tick");
        PickerScreen p = (PickerScreen) Game.screen();
        // Row labels are found in a Turkish locale too.
        Locale was = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr"));
        assertTrue(Game.run("texts").contains("\nInventory\n"));
        Locale.setDefault(was);
        // A card must be selected before its Use button appears.
        Game.click(p.hit("card.lefty"));
        Game.click("Use Lefty");
        assertEquals("key.keyboard.i", mc.options.keyUp.saveString());
        assertTrue(Files.readString(Game.dir.resolve("options.txt")).contains("key_key.forward:key.keyboard.i"));
        assertTrue(Files.readString(Game.dir.resolve("config/cosycontrols-options-backup.txt")).contains("key_key.forward:key.keyboard.w"));
        assertTrue(Game.run("toasts").contains("Lefty layout set"));
        assertEquals("lefty", Settings.get().layout);

        // A second layout keeps the first backup.
        Game.run("open pause");
        Game.click("Cosy Controls");
        Game.run("texts");
        Game.click(((PickerScreen) Game.screen()).hit("card.modern"));
        Game.click("Use Modern");
        assertEquals("key.keyboard.w", Settings.get().oldKeys.get("key.forward"));

        Game.run("open pause");
        Game.click("Cosy Controls");
        Game.click("Restore old keys");
        assertEquals("key.keyboard.w", mc.options.keyUp.saveString());
        // Sprint comes back on left control, its classic binding, undoing Modern's left shift.
        assertEquals("key.keyboard.left.control", mc.options.keySprint.saveString());
        assertTrue(Game.run("toasts").contains("Old keys restored - Your keys are as they were."));
        assertEquals("classic", Settings.get().layout);
    }
}
