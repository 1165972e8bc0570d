/*
 * Turns the fast-move and sort features off while a conflicting mod is present. Each feature has a
 * fixed list of mod ids, and the Fabric loader is asked about each one in turn. The display name
 * of the first loaded mod is returned, and null means there is no clash.
 */
package com.beldalio.cosycontrols;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Known mods whose fast-move or sorting features overlap ours. When one of
 * them is loaded, the matching feature of this mod stays off.
 */
public final class Clashes {
    private Clashes() {}

    public record Known(String id, String name) {}

    /**
     * One id may appear in both lists; it then blocks both features.
     */
    static final List<Known> FAST_MOVES = List.of(
            new Known("mousetweaks", "Mouse Tweaks"),
            new Known("itemscroller", "Item Scroller"),
            new Known("mousewheelie", "Mouse Wheelie"),
            new Known("inventoryprofilesnext", "Inventory Profiles Next"));

    static final List<Known> SORT = List.of(
            new Known("inventoryprofilesnext", "Inventory Profiles Next"),
            new Known("inventorysorter", "Inventory Sorter"),
            new Known("invtweaks", "Inv Tweaks"),
            new Known("mousewheelie", "Mouse Wheelie"));

    private static String first(List<Known> list) {
        // Checks in list order, so if two listed mods are loaded, the earlier entry's name is the
        // one returned.
        for (Known k : list) if (FabricLoader.getInstance().isModLoaded(k.id())) return k.name();
        return null;
    }

    public static String fastMoves() { return first(FAST_MOVES); }
    public static String sort() { return first(SORT); }

    /** Fast moves are on when enabled and no clashing mod is loaded. */
    public static boolean fastMovesOn() {
        return Settings.get().fastMoves && fastMoves() == null;
    }

    /** Sorting is on when enabled and no clashing mod is loaded. */
    public static boolean sortOn() {
        return Settings.get().sort && sort() == null;
    }
}
