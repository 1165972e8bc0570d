/* Stand-in for Minecraft's AbstractWidget: a rectangle of the GUI with a message, focus and a tooltip. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    protected Component message;
    public boolean active = true, visible = true;
    private boolean focused, hovered;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public boolean isVisible() { return visible; }
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public boolean isHighlighted() { return hovered || focused; }
    public Tooltip getTooltip() { return tooltip; }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }

    public boolean isMouseOver(double mx, double my) {
        // Only visible is checked here; the game's check also needs the widget active, so an
        // inactive widget still counts as under the mouse.
        return visible && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    /** Draws the widget; hovered follows the mouse of the frame. */
    public void extractRenderState(GuiGraphicsExtractor g) {
        if (!visible) return;
        hovered = isMouseOver(g.mouseX(), g.mouseY());
        extractContents(g);
    }

    protected abstract void extractContents(GuiGraphicsExtractor g);

    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) { return false; }
    public boolean keyPressed(KeyEvent e) { return false; }
    public boolean charTyped(char c) { return false; }
}
