/* Stand-in for Minecraft's Screen: a GUI page with widgets; input passes through Fabric's screen events first. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;
    public ScreenEvents.PerScreen events = new ScreenEvents.PerScreen();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }
    public List<AbstractWidget> widgets() { return widgets; }

    /** Lays the screen out anew, then Fabric's AFTER_INIT runs with fresh per-screen events. */
    public final void init(Minecraft mc, int width, int height) {
        this.minecraft = mc;
        this.font = mc.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        ScreenEvents.reset(this);
        init();
        ScreenEvents.AFTER_INIT.invoker().afterInit(mc, this, width, height);
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }

    protected void setInitialFocus(AbstractWidget widget) { setFocused(widget); }

    public void setFocused(AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public void onClose() { minecraft.gui.setScreen(null); }

    public boolean keyPressed(KeyEvent e) {
        // Unlike the game, Escape closes every screen here with no shouldCloseOnEsc check, and Tab
        // and the arrow keys do not move focus.
        if (e.isEscape()) { onClose(); return true; }
        return focused != null && focused.keyPressed(e);
    }

    public boolean charTyped(char c) { return focused != null && focused.charTyped(c); }

    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        for (AbstractWidget w : List.copyOf(widgets))
            if (w.isMouseOver(e.x(), e.y()) && w.mouseClicked(e, doubleClick)) { setFocused(w); return true; }
        return false;
    }

    /**
     * Unlike the game, drags, releases and scrolls are not passed on to any widget.
     */
    public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) { return false; }
    public boolean mouseReleased(MouseButtonEvent e) { return false; }
    public boolean mouseScrolled(double mx, double my, double sx, double sy) { return false; }

    /** A darkened background under the screen. */
    public void extractBackground(GuiGraphicsExtractor g) { g.fill(0, 0, width, height, 0xC0101010); }

    /**
     * Unlike the game, widget tooltips are never drawn here.
     */
    public void extractRenderState(GuiGraphicsExtractor g) {
        extractBackground(g);
        for (AbstractWidget w : widgets) w.extractRenderState(g);
    }

    public void tick() {}
}
