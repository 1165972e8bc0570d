/*
 * Wraps the JEI-only calls in `JeiCompat` behind a mod-loaded flag. When JEI is missing or a call
 * fails, the wrappers return an empty list or -1.
 */
package com.beldalio.cosycontrols.compat;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

/**
 * Every JEI call goes through here, behind one flag. JEI classes are only touched
 * once {@code LOADED} is true, and any failure degrades to "no JEI info", never a
 * crash.
 */
public final class Jei {
    private Jei() {}

    /**
     * Computed once when the class initialises, so it reflects the mods present at startup.
     */
    public static final boolean LOADED = FabricLoader.getInstance().isModLoaded("jei");

    /** JEI's displayed panel rectangles as {x, y, w, h}, or empty if JEI is absent or failed. */
    public static List<int[]> areas(Screen s) {
        if (!LOADED) return List.of();
        try {
            return JeiCompat.jeiAreas(s);
        } catch (LinkageError | RuntimeException e) {
            return List.of();
        }
    }

    /** Current exclusion area count, or -1 if JEI is absent or failed. */
    public static int exclusions(Screen s) {
        if (!LOADED) return -1;
        try {
            return JeiCompat.exclusionCount(s);
        } catch (LinkageError | RuntimeException e) {
            return -1;
        }
    }
}
