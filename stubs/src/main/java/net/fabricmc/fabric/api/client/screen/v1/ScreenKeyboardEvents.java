/* Stand-in for Fabric API's ScreenKeyboardEvents: a key press that listeners may stop before the screen sees it. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public final class ScreenKeyboardEvents {
    private ScreenKeyboardEvents() {}

    public interface AllowKeyPress { boolean allowKeyPress(Screen screen, KeyEvent event); }

    public static Event<AllowKeyPress> allowKeyPress(Screen screen) { return ScreenEvents.of(screen).allowKeyPress; }
}
