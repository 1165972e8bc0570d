/* Stand-in for Minecraft's TitleScreen: the first screen, with the game's name. */
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.literal("Minecraft")); }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g) {
        super.extractRenderState(g);
        g.text(font, title, (width - font.width(title)) / 2, 40, 0xFFFFFFFF, true);
    }

    /** Escape does not leave the title screen. */
    @Override public void onClose() {}
}
