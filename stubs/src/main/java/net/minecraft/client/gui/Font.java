/* Stand-in for Minecraft's Font: the Java2D font that GuiGraphicsExtractor draws with, 9 px line height. */
package net.minecraft.client.gui;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Text widths come from an 8-point Java2D sans-serif font rather than from the game's own glyph
 * widths.
 */
public class Font {
    public static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final FontMetrics METRICS = new Canvas().getFontMetrics(AWT);
    public final int lineHeight = 9;

    public int width(String text) { return METRICS.stringWidth(text); }
    public int width(Component text) { return width(text.getString()); }

    /** Word-wrapped lines no wider than width. */
    public List<String> split(Component text, int width) {
        List<String> out = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && width(next) > width) { out.add(line); line = word; } else line = next;
        }
        out.add(line);
        return out;
    }
}
