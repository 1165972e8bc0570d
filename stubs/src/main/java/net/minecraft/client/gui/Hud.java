/* Stand-in for Minecraft's in-game HUD state: whether it is hidden (F1) and the overlay message above the hotbar. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Hud {
    public boolean hidden;
    public Component overlayMessage;

    public boolean isHidden() { return hidden; }
    public void setOverlayMessage(Component message, boolean animate) { overlayMessage = message; }
}
