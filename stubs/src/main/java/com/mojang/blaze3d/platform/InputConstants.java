/* Stand-in for Minecraft's InputConstants: key names such as key.keyboard.w and key.mouse.left, with GLFW codes. */
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    private InputConstants() {}

    private static final Map<String, Key> BY_NAME = new HashMap<>();
    private static final Map<Integer, String> KEYBOARD = new HashMap<>();

    static {
        String named = "32 space 39 apostrophe 44 comma 45 minus 46 period 47 slash 59 semicolon 61 equal 91 left.bracket"
                + " 92 backslash 93 right.bracket 96 grave.accent 256 escape 257 enter 258 tab 259 backspace 260 insert"
                + " 261 delete 262 right 263 left 264 down 265 up 266 page.up 267 page.down 268 home 269 end 280 caps.lock"
                + " 340 left.shift 341 left.control 342 left.alt 343 left.win 344 right.shift 345 right.control"
                + " 346 right.alt 347 right.win 348 menu";
        String[] p = named.split(" ");
        for (int i = 0; i < p.length; i += 2) KEYBOARD.put(Integer.parseInt(p[i]), p[i + 1]);
        for (char c = 'a'; c <= 'z'; c++) KEYBOARD.put((int) Character.toUpperCase(c), String.valueOf(c));
        for (char c = '0'; c <= '9'; c++) KEYBOARD.put((int) c, String.valueOf(c));
        for (int f = 1; f <= 25; f++) KEYBOARD.put(289 + f, "f" + f);
        KEYBOARD.forEach((code, name) -> Type.KEYSYM.getOrCreate(code));
        for (int b = 0; b < 8; b++) Type.MOUSE.getOrCreate(b);
    }

    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    /**
     * This stub has only keyboard and mouse types; the game also has a scancode type.
     */
    public enum Type {
        KEYSYM, MOUSE;

        public Key getOrCreate(int code) {
            String name = this == MOUSE ? "key.mouse." + switch (code) {
                case 0 -> "left"; case 1 -> "right"; case 2 -> "middle"; default -> String.valueOf(code + 1); }
                    : "key.keyboard." + KEYBOARD.getOrDefault(code, code == -1 ? "unknown" : String.valueOf(code));
            return BY_NAME.computeIfAbsent(name, n -> new Key(this, code, n));
        }
    }

    /** One key, interned by name, so keys compare by identity as in the game. */
    public static final class Key {
        private final Type type;
        private final int value;
        private final String name;

        private Key(Type type, int value, String name) { this.type = type; this.value = value; this.name = name; }

        public String getName() { return name; }
        public Type getType() { return type; }
        public int getValue() { return value; }

        /** Printable keys show their character, as GLFW names them; the rest use the language file. */
        public Component getDisplayName() {
            return type == Type.KEYSYM && value > 32 && value <= 96
                    ? Component.literal(String.valueOf((char) value).toLowerCase()) : Component.translatable(name);
        }

        @Override public String toString() { return name; }
    }

    /** The key of that name, or UNKNOWN for a name the game does not know. */
    public static Key getKey(String name) { return BY_NAME.getOrDefault(name, UNKNOWN); }

    /**
     * This stub reads only the key code, so an event with key code -1 gives UNKNOWN; the game
     * falls back to the event's scancode in that case.
     */
    public static Key getKey(KeyEvent event) { return Type.KEYSYM.getOrCreate(event.key()); }
}
