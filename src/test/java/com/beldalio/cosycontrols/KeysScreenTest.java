/*
 * Exercises KeysScreen on a screen rebuilt from default keys before every test. It covers search,
 * rebinding by key, escape or mouse, clash detection with suggested fixes, and switching back to a
 * full layout. It also checks list scrolling, mappings that may share a key, and freeKey's supply
 * of spare keys. Hit areas come from the last drawn frame, so the helpers draw a frame with the
 * texts command before any click.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

class KeysScreenTest {
    static Minecraft mc;
    KeysScreen keys;

    @BeforeAll
    static void boot() throws Exception { mc = Game.boot(); }

    @BeforeEach
    void open() throws Exception {
        // Resets every mapping to its default and calls Layouts.finish, so clashes and saved keys
        // from an earlier test do not carry over.
        for (KeyMapping k : mc.options.keyMappings) k.setKey(k.getDefaultKey());
        Layouts.finish();
        keys = new KeysScreen(null);
        mc.gui.setScreen(keys);
        Game.run("texts");
    }

    /**
     * The row's hit id is "key." plus the mapping name, for example key.key.jump. The screen must
     * be waiting on that mapping before the input is sent, and a frame is drawn afterwards so the
     * hit areas are fresh.
     */
    private void rebind(String name, String input) throws Exception {
        Game.run("texts");
        Game.click(keys.hit("key." + name));
        assertSame(KeyMapping.get(name), keys.waiting());
        Game.run(input, "texts");
    }

    @Test
    void searchRebindClashFixAndReset() throws Exception {
        Game.run("type jump");
        assertEquals(List.of("key.jump"), keys.visible());
        // Four backspaces remove "jump", bringing back the full list, which has no clashes.
        Game.run("key backspace", "key backspace", "key backspace", "key backspace", "texts");
        assertTrue(keys.clashes().isEmpty());

        rebind("key.jump", "key w");
        assertEquals("key.keyboard.w", mc.options.keyJump.saveString());
        // The rebind is written to options.txt at once, not only held in memory.
        assertTrue(Files.readString(Game.dir.resolve("options.txt")).contains("key_key.jump:key.keyboard.w"));
        assertEquals(List.of(mc.options.keyUp), keys.clashes().get(mc.options.keyJump));
        assertTrue(Game.run("texts").contains("2 keys clash"));
        // The fix suggested for forward is Z, the first key that freeKey gives when Z is free, as
        // the check at the end of the last test shows.
        assertEquals("key.keyboard.z", keys.fixes().get(mc.options.keyUp));
        Game.run("texts");
        Game.click(keys.hit("fix.key.forward"));
        assertEquals("key.keyboard.z", mc.options.keyUp.saveString());
        assertTrue(keys.clashes().isEmpty());
        // Any manual rebind or fix turns the layout into custom.
        assertEquals("custom", Settings.get().layout);

        rebind("key.sneak", "key escape");
        // Escape while waiting unbinds the mapping, and a mouse click binds that mouse button.
        assertTrue(mc.options.keyShift.isUnbound());
        rebind("key.sneak", "click 5 5 right");
        assertEquals("key.mouse.right", mc.options.keyShift.saveString());

        Game.click("Modern");
        // The Modern button rebinds everything, putting forward back on W, sprint on left shift
        // and sneak on left control.
        assertEquals("key.keyboard.w", mc.options.keyUp.saveString());
        assertEquals("key.keyboard.left.shift", mc.options.keySprint.saveString());
        assertEquals("key.keyboard.left.control", mc.options.keyShift.saveString());
        assertEquals("modern", Settings.get().layout);
    }

    @Test
    void scrollMovesTheListAndStopsAtTheEnd() throws Exception {
        int y = keys.hit("key.key.forward").y();
        Game.run("scroll 200 150 -1", "texts");
        // One scroll step down moves the rows up by 24 pixels. The two steps up only bring them
        // back to where they started, so scrolling stops at the top.
        assertEquals(y - 24, keys.hit("key.key.forward").y());
        Game.run("scroll 200 150 1", "scroll 200 150 1", "texts");
        assertEquals(y, keys.hit("key.key.forward").y());
        for (int i = 0; i < 40; i++) Game.run("scroll 200 150 -1");
        Game.run("texts");
        // After forty steps down, the debug overlay row has a hit area.
        assertNotNull(keys.hit("key.key.debug.overlay"));
    }

    @Test
    void contextOnlyAndHelpKeysNeverClashAndEachExtraClashGetsItsOwnFreeKey() throws Exception {
        // Debug keys share F3 and the spectator key shares the middle click with pick block.
        assertTrue(keys.clashes().isEmpty());
        assertTrue(KeysScreen.sharedOnPurpose(new KeyMapping("key.cosyfoo.help", "key.keyboard.h", KeyMapping.Category.MISC),
                new KeyMapping("key.cosybar.help", "key.keyboard.h", KeyMapping.Category.MISC)));
        assertFalse(KeysScreen.sharedOnPurpose(new KeyMapping("key.cosy.help", "key.keyboard.h", KeyMapping.Category.MISC),
                new KeyMapping("key.cosybar.help", "key.keyboard.h", KeyMapping.Category.MISC)));

        mc.options.keyJump.setKey(InputConstants.getKey("key.keyboard.w"));
        mc.options.keyShift.setKey(InputConstants.getKey("key.keyboard.w"));
        keys.build();
        // Forward, jump and sneak all sit on W: three mappings clash, and each of the two extra
        // ones gets its own free key.
        assertEquals(2, keys.fixes().size());
        assertEquals(2, new HashSet<>(keys.fixes().values()).size());
        assertEquals(3, keys.clashes().size());

        assertEquals("key.keyboard.x", KeysScreen.freeKey(List.of("key.keyboard.z")));
        var all = new java.util.ArrayList<String>();
        for (String f : "z x c v n m u y o p k r comma period semicolon apostrophe left.bracket right.bracket f6 f7 f8 f9 f10".split(" "))
            all.add("key.keyboard." + f);
        // Z taken gives X, and once every one of these 23 names is taken, freeKey gives null.
        assertNull(KeysScreen.freeKey(all));
    }
}
