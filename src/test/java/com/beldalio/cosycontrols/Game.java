/*
 * Test helper: boots the mod on the stand-in client in a fresh game directory and plays typed
 * commands. Each test class runs in its own JVM, since the mod keeps its state in statics.
 */
package com.beldalio.cosycontrols;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

final class Game {
    private Game() {}

    static Path dir;

    static Path dir() throws Exception {
        if (dir == null) dir = Files.createTempDirectory("cosy");
        return dir;
    }

    static Minecraft boot(String... mods) throws Exception {
        Main.boot(dir(), List.of(mods));
        return Main.mc;
    }

    static String run(String... commands) throws Exception {
        String out = "";
        for (String c : commands) out = Main.run(c);
        return out;
    }

    static Screen screen() { return Main.mc.gui.screen(); }

    /** Clicks the centre of the open screen's widget with that text. */
    static void click(String text, String... extra) throws Exception {
        for (var w : screen().widgets())
            if (w.getMessage().getString().equals(text)) {
                run("click " + (w.getX() + w.getWidth() / 2) + " " + (w.getY() + w.getHeight() / 2) + String.join("", extra));
                return;
            }
        throw new AssertionError("no widget " + text);
    }

    /** Clicks a hit area that the last frame registered. */
    static void click(Ui.Hit hit) throws Exception {
        run("click " + (int) hit.cx() + " " + (int) hit.cy());
    }

    static String config() throws Exception { return Files.readString(dir.resolve("config/cosycontrols.json")); }
}
