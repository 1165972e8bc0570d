/* Stand-in for Minecraft's InputWithModifiers: an input event that knows whether shift was held. */
package net.minecraft.client.input;

public interface InputWithModifiers {
    int modifiers();

    default boolean hasShiftDown() { return (modifiers() & 1) != 0; }
}
