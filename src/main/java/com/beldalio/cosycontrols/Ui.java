/*
 * Shared drawing and click-hit helpers for the mod's panels. Colour constants are opaque ARGB
 * values, `panel` and `chip` paint with them through `fill` and `text`, and `Hits` collects named
 * rectangles that are later tested against the mouse in reverse insertion order.
 */
package com.beldalio.cosycontrols;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * One shared look and a little click layer for every panel: a common palette,
 * panel and chip painting, and hit-testing by name instead of raw geometry.
 */
public final class Ui {
    private Ui() {}

    public static final int PANEL = 0xFFFBF5EA;
    public static final int BORDER = 0xFF8A6A4A;
    public static final int HEADER = 0xFFEAD9BC;
    public static final int GOLD = 0xFFE0B04A;
    public static final int TEXT = 0xFF4A3828;
    public static final int SOFT = 0xFF8A7560;
    public static final int RED = 0xFFC0473A;
    public static final int RED_BG = 0xFFF6D4CE;
    public static final int GREEN = 0xFF5E9E4E;
    public static final int BLUE = 0xFF4F7FB8;
    public static final int PINK = 0xFFC86A8C;
    public static final int CARD = 0xFFF4EBDA;

    /** A named clickable region in GUI coordinates. */
    public record Hit(String id, int x, int y, int w, int h, Runnable action) {
        /**
         * Edges are half-open, so a 10-wide hit at x=0 takes mx 0 up to but not including 10, and
         * neighbouring hits never both claim a shared edge.
         */
        public boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }

        /**
         * Uses floating-point division so odd widths keep the half pixel, for example x=3 and w=5
         * give 5.5.
         */
        public double cx() {
            return x + w / 2.0;
        }

        public double cy() {
            return y + h / 2.0;
        }
    }

    /** A list of named hits; later hits lie on top of earlier ones. */
    public static final class Hits {
        public final List<Hit> list = new ArrayList<>();

        public void add(String id, int x, int y, int w, int h, Runnable action) {
            list.add(new Hit(id, x, y, w, h, action));
        }

        /**
         * Returns the first hit added under that id, so a duplicate id added later is never found
         * here; returns null when no id matches.
         */
        public Hit get(String id) {
            for (Hit h : list) if (h.id().equals(id)) return h;
            return null;
        }

        /** Click the topmost hit under (mx,my); true if something was hit. */
        public boolean click(double mx, double my) {
            // Walks from the end so the last-added hit wins where rectangles overlap, and only
            // that one action runs.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).contains(mx, my)) {
                    list.get(i).action().run();
                    return true;
                }
            }
            return false;
        }
    }

    /** The panel skin: a border, the body, and a header band with a gold rule under it. */
    public static void panel(GuiGraphicsExtractor g, int l, int t, int r, int b) {
        g.fill(l - 2, t - 2, r + 2, b + 2, BORDER);
        g.fill(l, t, r, b, PANEL);
        // The header band is 22 pixels tall and the one-pixel gold rule sits on row t+22, just
        // under it.
        g.fill(l, t, r, t + 22, HEADER);
        g.fill(l, t + 22, r, t + 23, GOLD);
    }

    /** A small key chip with a coloured edge; returns its width plus a gap. */
    public static int chip(GuiGraphicsExtractor g, Font font, String text, int x, int y, int edge) {
        // Adds 3 pixels of padding on each side; for text 20 wide, w=26, the edge spans x-1 to
        // x+27 and the method returns 28, ready to place the next chip.
        int w = font.width(text) + 6;
        g.fill(x - 1, y - 2, x + w + 1, y + 10, edge);
        g.fill(x, y - 1, x + w, y + 9, 0xFF2A211A);
        g.text(font, text, x + 3, y, 0xFFFFF4D6, false);
        return w + 2;
    }
}
