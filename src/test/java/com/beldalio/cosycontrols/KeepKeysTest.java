/*
 * Checks that when jump is already moved to J, the picker offers to keep the player's keys.
 * Choosing Keep My keys leaves J bound, records the layout as custom and stores no backup.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;

class KeepKeysTest {
    @Test
    void customKeysAreKeptUntouched() throws Exception {
        Minecraft mc = Game.boot();
        mc.options.keyJump.setKey(InputConstants.getKey("key.keyboard.j"));
        Game.run("open pause");
        Game.click("Cosy Controls");
        assertTrue(((PickerScreen) Game.screen()).keepsKeys());
        Game.click("Keep My keys");
        assertEquals("key.keyboard.j", mc.options.keyJump.saveString());
        assertEquals("custom", Settings.get().layout);
        assertTrue(Settings.get().oldKeys.isEmpty());
    }
}
