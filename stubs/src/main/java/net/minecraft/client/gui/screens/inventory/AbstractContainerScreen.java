/*
 * Stand-in for Minecraft's AbstractContainerScreen: a centred panel of slots over a menu, clicked
 * as in the game. It implements the mod's @Accessor interface over its fields, as the mixin
 * config asks, since nothing weaves mixins here.
 */
package net.minecraft.client.gui.screens.inventory;

import com.beldalio.cosycontrols.mixin.ContainerScreenAccess;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements ContainerScreenAccess {
    protected final T menu;
    protected int leftPos, topPos, imageWidth = 176, imageHeight = 166;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    @Override public int cosycontrols$left() { return leftPos; }
    @Override public int cosycontrols$top() { return topPos; }
    @Override public int cosycontrols$width() { return imageWidth; }
    @Override public int cosycontrols$height() { return imageHeight; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    private Slot slotAt(double mx, double my) {
        for (Slot s : menu.slots)
            if (mx >= leftPos + s.x - 1 && mx < leftPos + s.x + 17 && my >= topPos + s.y - 1 && my < topPos + s.y + 17) return s;
        return null;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        if (super.mouseClicked(e, doubleClick)) return true;
        Slot s = slotAt(e.x(), e.y());
        if (s == null) return false;
        // Only PICKUP, or QUICK_MOVE with shift, is sent here; the game also spreads items by
        // dragging, gathers on double click and throws the carried stack when clicking outside the
        // panel.
        minecraft.gameMode.handleContainerInput(menu.containerId, s.index, e.button(),
                e.hasShiftDown() ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP, minecraft.player);
        return true;
    }

    /** The inventory key closes the screen, as Escape does. */
    @Override
    public boolean keyPressed(KeyEvent e) {
        if (super.keyPressed(e)) return true;
        // The game also swaps with hotbar number keys and drops with the drop key over a slot;
        // neither happens here.
        if (minecraft.options.keyInventory.matches(e)) { onClose(); return true; }
        return false;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g) {
        super.extractBackground(g);
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        g.text(font, title, leftPos + 8, topPos + 6, 0xFF404040, false);
        for (Slot s : menu.slots) {
            int x = leftPos + s.x, y = topPos + s.y;
            g.fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
            if (!s.hasItem()) continue;
            var id = BuiltInRegistries.ITEM.getKey(s.getItem().getItem());
            g.text(font, id.getPath().substring(0, Math.min(3, id.getPath().length())), x + 1, y + 1, 0xFFFFFFFF, false);
            if (s.getItem().getCount() > 1) g.text(font, String.valueOf(s.getItem().getCount()), x + 6, y + 8, 0xFFFFFF80, true);
        }
    }
}
