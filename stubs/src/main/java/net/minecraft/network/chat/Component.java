/* Stand-in for Minecraft's Component: literal or translatable text, resolved through the loaded language files. */
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public class Component {
    private final String key, literal;
    private final Object[] args;
    private Style style;

    private Component(String key, String literal, Object[] args) { this.key = key; this.literal = literal; this.args = args; }

    public static Component translatable(String key, Object... args) { return new Component(key, null, args); }
    public static Component literal(String text) { return new Component(null, text, new Object[0]); }
    public static Component empty() { return literal(""); }

    public Component withStyle(Style style) { this.style = style; return this; }
    public Style getStyle() { return style; }

    /** The text as shown: a missing translation shows its key, arguments fill %s and %n$s. */
    public String getString() {
        if (literal != null) return literal;
        String format = Language.get(key);
        if (format == null) return key;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try { return String.format(format, shown); } catch (RuntimeException e) { return format; }
    }

    @Override public String toString() { return getString(); }
}
