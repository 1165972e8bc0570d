/* Stand-in for Minecraft's GUI state: the open screen, the HUD and the toasts. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class Gui {
    public final Hud hud = new Hud();
    private final ToastManager toasts = new ToastManager();
    private final Minecraft mc;
    private Screen screen;

    public Gui(Minecraft mc) { this.mc = mc; }

    public Screen screen() { return screen; }
    public ToastManager toastManager() { return toasts; }

    /** Opens a screen (null closes it); a container screen's menu becomes the player's open menu. */
    public void setScreen(Screen next) {
        screen = next;
        if (mc.player != null)
            mc.player.containerMenu = next instanceof AbstractContainerScreen<?> c ? c.getMenu() : mc.player.inventoryMenu;
        if (next != null) next.init(mc, mc.guiWidth, mc.guiHeight);
    }
}
