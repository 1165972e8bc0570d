/* Stand-in for Minecraft's KeyEvent: a GLFW key code with modifier bits (1 = shift). */
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
    public boolean isEscape() { return key == 256; }
}
