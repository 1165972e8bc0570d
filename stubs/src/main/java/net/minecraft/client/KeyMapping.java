/* Stand-in for Minecraft's KeyMapping: every binding registered by name, with its category, default and current key. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.impl.Mixins;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class KeyMapping implements Comparable<KeyMapping> {
    /** Categories in the order the controls list shows them. */
    public enum Category {
        MOVEMENT, MISC, MULTIPLAYER, GAMEPLAY, INVENTORY, CREATIVE, SPECTATOR, DEBUG;

        public Component label() { return Component.translatable("key.category.minecraft." + name().toLowerCase()); }
    }

    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

    private final String name;
    private final Category category;
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private boolean down;

    public KeyMapping(String name, String defaultKey, Category category) {
        this.name = name;
        this.category = category;
        this.defaultKey = this.key = InputConstants.getKey(defaultKey);
        ALL.put(name, this);
        resetMapping();
    }

    public String getName() { return name; }
    public Category getCategory() { return category; }
    public InputConstants.Key getDefaultKey() { return defaultKey; }
    public String saveString() { return key.getName(); }
    public boolean same(KeyMapping other) { return key == other.key; }
    public boolean isUnbound() { return key == InputConstants.UNKNOWN; }
    public boolean isDefault() { return key == defaultKey; }
    public void setKey(InputConstants.Key key) { this.key = key; }
    public boolean isDown() { return down; }

    public boolean matches(KeyEvent event) {
        return key.getType() == InputConstants.Type.KEYSYM && key.getValue() == event.key();
    }

    public static KeyMapping get(String name) { return ALL.get(name); }

    /** Rebuilds the lookup from key to bindings after keys changed. */
    public static void resetMapping() {
        MAP.clear();
        for (KeyMapping k : ALL.values()) MAP.computeIfAbsent(k.key, x -> new ArrayList<>()).add(k);
    }

    /** A key went down or up: every binding on it follows. */
    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping k : MAP.getOrDefault(key, List.of())) k.down = down;
    }

    /** A key was pressed in game; mixins injected at the head of click run first. */
    public static void click(InputConstants.Key key) {
        Mixins.head(KeyMapping.class, "click", key);
        set(key, true);
    }

    /** Category order, then the translated name, as the controls list sorts. */
    @Override
    public int compareTo(KeyMapping o) {
        int c = category.compareTo(o.category);
        return c != 0 ? c : Component.translatable(name).getString().compareTo(Component.translatable(o.name).getString());
    }
}
