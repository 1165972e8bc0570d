/*
 * Lets other mods add hint rows by parsing a prefixed target string into a `Hints.Kind` and a
 * remainder, then handing both to `Hints.addCodeRule`. The three-argument form delegates with no
 * holding condition.
 */
package com.beldalio.cosycontrols.api;

import com.beldalio.cosycontrols.Hints;

/**
 * Public API for mods to give Cosy Controls their own hints. Targets are named by
 * string:
 *
 * <pre>
 * CosyHints.register("block:mymod:shelf", "inventory", "Open");
 * CosyHints.register("entity:mymod:chair", "use", "Sit");
 * </pre>
 */
public final class CosyHints {
    private CosyHints() {}

    /**
     * Register a hint row for a target without a holding condition.
     *
     * @param target {@code block:namespace:id}, {@code entity:namespace:id} or
     *               {@code riding:namespace:id} (the mounted entity)
     * @param key    the key name
     * @param text   the description
     */
    public static void register(String target, String key, String text) {
        // A null holding condition means the row applies whatever the player holds.
        register(target, key, text, null);
    }

    /**
     * Register a hint row, optionally with a holding condition.
     *
     * @param holding the holding condition, or null for none
     */
    public static void register(String target, String key, String text, String holding) {
        // Splits at the first colon only, so "block:mymod:shelf" yields the kind "block" and the
        // id "mymod:shelf". A target with no colon fails before any lookup.
        int c = target.indexOf(':');
        if (c < 0) throw new IllegalArgumentException(
                "Cosy Controls hint target needs block:, entity: or riding: (" + target + ")");
        Hints.Kind kind = switch (target.substring(0, c)) {
            case "block" -> Hints.Kind.BLOCK;
            case "entity" -> Hints.Kind.ENTITY;
            case "riding" -> Hints.Kind.RIDING;
            // Any other prefix, including an empty one from ":x", throws instead of registering.
            default -> throw new IllegalArgumentException(
                    "Cosy Controls hint target needs block:, entity: or riding: (" + target + ")");
        };
        Hints.addCodeRule(kind, target.substring(c + 1), key, text, holding);
    }
}
