/* Stand-in for Minecraft's EditBox: a one-line text field with a hint, a length limit and a responder. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

public class EditBox extends AbstractWidget {
    public static final Style SEARCH_HINT_STYLE = new Style(0xFF808080);

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setHint(Component hint) { this.hint = hint; }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) responder.accept(this.value);
    }

    @Override
    public boolean keyPressed(KeyEvent e) {
        // Only backspace at the end is handled here; the game also moves a cursor, selects text
        // and deletes forward.
        if (!isFocused() || e.key() != 259 || value.isEmpty()) return false; // backspace
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean charTyped(char c) {
        if (!isFocused() || c < 32) return false;
        // Appends at the end, where the game inserts at the cursor over any selection.
        setValue(value + c);
        return true;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor g) {
        g.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        if (value.isEmpty() && hint != null) g.text(font, hint, x + 4, y + (height - 8) / 2, hint.getStyle() == null ? 0xFF808080 : hint.getStyle().color(), false);
        else g.text(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, false);
    }
}
