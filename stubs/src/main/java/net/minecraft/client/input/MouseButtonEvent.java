/* Stand-in for Minecraft's MouseButtonEvent: GUI position, button (0 left, 1 right) and modifier bits. */
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) implements InputWithModifiers {
    public boolean isLeftMouse() { return button == 0; }
    public boolean isRightMouse() { return button == 1; }
}
