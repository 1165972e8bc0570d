/* Stand-in for Fabric API's ScreenMouseEvents: clicks, drags and scrolls that listeners may stop, and releases. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

/**
 * Each accessor hands back the event of the screen's own per-screen set; this stub has only these
 * four mouse events, while Fabric API also has before and after events for clicks and scrolls.
 */
public final class ScreenMouseEvents {
    private ScreenMouseEvents() {}

    public interface AllowMouseClick { boolean allowMouseClick(Screen screen, MouseButtonEvent event); }
    public interface AllowMouseDrag { boolean allowMouseDrag(Screen screen, MouseButtonEvent event, double dx, double dy); }
    public interface AfterMouseRelease { boolean afterMouseRelease(Screen screen, MouseButtonEvent event, boolean consumed); }
    public interface AllowMouseScroll { boolean allowMouseScroll(Screen screen, double mx, double my, double h, double v); }

    public static Event<AllowMouseClick> allowMouseClick(Screen screen) { return ScreenEvents.of(screen).allowMouseClick; }
    public static Event<AllowMouseDrag> allowMouseDrag(Screen screen) { return ScreenEvents.of(screen).allowMouseDrag; }
    public static Event<AfterMouseRelease> afterMouseRelease(Screen screen) { return ScreenEvents.of(screen).afterMouseRelease; }
    public static Event<AllowMouseScroll> allowMouseScroll(Screen screen) { return ScreenEvents.of(screen).allowMouseScroll; }
}
