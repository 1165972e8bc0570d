/* Stand-in for Minecraft's AbstractButton: a widget pressed by a left click or Enter. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public abstract void onPress(InputWithModifiers input);

    protected abstract void updateWidgetNarration(NarrationElementOutput out);

    protected void defaultButtonNarrationText(NarrationElementOutput out) { out.title = getMessage().getString(); }

    public void playDownSound(SoundManager sounds) { sounds.play("ui.button.click"); }

    /** The button face: grey, lighter when highlighted, dark when inactive. */
    protected void extractDefaultSprite(GuiGraphicsExtractor g) {
        g.fill(x, y, x + width, y + height, !active ? 0xFF2A2A2A : isHighlighted() ? 0xFFFFFFFF : 0xFF000000);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, !active ? 0xFF484848 : 0xFF6F6F6F);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        // Unlike the game, no click sound is played before onPress.
        if (!active || !e.isLeftMouse() || !isMouseOver(e.x(), e.y())) return false;
        onPress(e);
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent e) {
        // Only Enter and Space press the button here; the game also takes keypad Enter.
        if (!active || !isFocused() || e.key() != 257 && e.key() != 32) return false;
        onPress(e);
        return true;
    }
}
