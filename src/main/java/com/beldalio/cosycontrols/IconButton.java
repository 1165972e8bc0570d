/*
 * A square button that runs a supplied callback on press. It paints four stacked horizontal bars
 * over the standard button sprite, in a different colour when highlighted.
 */
package com.beldalio.cosycontrols;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

/** A small square button with a drawn icon. */
public class IconButton extends AbstractButton {
    private final Consumer<InputWithModifiers> action;

    public IconButton(int size, Component name, Consumer<InputWithModifiers> action) {
        super(0, 0, size, size, name);
        this.action = action;
    }

    @Override
    public void onPress(InputWithModifiers input) { action.accept(input); }

    @Override
    protected void extractContents(GuiGraphicsExtractor g) {
        this.extractDefaultSprite(g);
        int x = getX() + 2, y = getY() + 2, w = width - 4;
        int c = isHighlighted() ? 0xFFFFF4D6 : 0xFF404040;
        // Glyph: four bars of decreasing length
        int[] lens = {w, w - 2, w - 4, w - 6};
        // Bars are a quarter of the inner height apart and one pixel shorter than that. For
        // example, size 20 gives rows of 4 px, with bars 3 px tall and 16, 14, 12 and 10 px long.
        // Widths never drop below 2 px.
        int rowH = Math.max(1, (height - 4) / 4);
        for (int i = 0; i < 4; i++)
            g.fill(x, y + i * rowH, x + Math.max(2, lens[i]), y + i * rowH + Math.max(1, rowH - 1), c);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput out) {
        this.defaultButtonNarrationText(out);
    }
}
