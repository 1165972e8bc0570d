/* Stand-in for Minecraft's OptionsList: rows of option widgets, two to a row, under each other. */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class OptionsList extends AbstractWidget {
    public final List<AbstractWidget> children = new ArrayList<>();

    public OptionsList(int x, int y, int width, int height) { super(x, y, width, height, Component.empty()); }

    /** A row of two widgets, placed side by side under the rows before it. */
    public void addSmall(AbstractWidget left, AbstractWidget right) {
        int rowY = y + 4 + children.size() / 2 * 25, cx = x + width / 2;
        left.setX(cx - 155); left.setY(rowY);
        right.setX(cx + 5); right.setY(rowY);
        children.add(left);
        children.add(right);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor g) {
        for (AbstractWidget w : children) w.extractRenderState(g);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        for (AbstractWidget w : children) if (w.isMouseOver(e.x(), e.y()) && w.mouseClicked(e, doubleClick)) return true;
        return false;
    }
}
