/* Stand-in for Fabric API's ScreenEvents: after a screen's init, and per screen after each tick and frame. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    private ScreenEvents() {}

    public interface AfterInit { void afterInit(Minecraft client, Screen screen, int width, int height); }
    public interface AfterTick { void afterTick(Screen screen); }
    public interface AfterExtract { void afterExtract(Screen screen, GuiGraphicsExtractor graphics); }

    public static final Event<AfterInit> AFTER_INIT = new Event<>(ls -> (c, s, w, h) -> ls.forEach(l -> l.afterInit(c, s, w, h)));

    /** The events of one screen; they are dropped with the screen. */
    public static final class PerScreen {
        public final Event<AfterTick> afterTick = new Event<>(ls -> s -> ls.forEach(l -> l.afterTick(s)));
        public final Event<AfterExtract> afterExtract = new Event<>(ls -> (s, g) -> ls.forEach(l -> l.afterExtract(s, g)));
        public final Event<ScreenKeyboardEvents.AllowKeyPress> allowKeyPress = new Event<>(ls -> (s, e) -> ls.stream().allMatch(l -> l.allowKeyPress(s, e)));
        public final Event<ScreenMouseEvents.AllowMouseClick> allowMouseClick = new Event<>(ls -> (s, e) -> ls.stream().allMatch(l -> l.allowMouseClick(s, e)));
        public final Event<ScreenMouseEvents.AllowMouseDrag> allowMouseDrag = new Event<>(ls -> (s, e, dx, dy) -> ls.stream().allMatch(l -> l.allowMouseDrag(s, e, dx, dy)));
        public final Event<ScreenMouseEvents.AfterMouseRelease> afterMouseRelease = new Event<>(ls -> (s, e, consumed) -> {
            for (var l : ls) consumed = l.afterMouseRelease(s, e, consumed);
            return consumed;
        });
        public final Event<ScreenMouseEvents.AllowMouseScroll> allowMouseScroll = new Event<>(ls -> (s, mx, my, h, v) -> ls.stream().allMatch(l -> l.allowMouseScroll(s, mx, my, h, v)));
    }

    /** A fresh set of events for a screen that is being initialised again. */
    public static PerScreen reset(Screen screen) { return screen.events = new PerScreen(); }

    /** The screen holds its own events, so they go with it. */
    public static PerScreen of(Screen screen) { return screen.events; }

    public static Event<AfterTick> afterTick(Screen screen) { return of(screen).afterTick; }
    public static Event<AfterExtract> afterExtract(Screen screen) { return of(screen).afterExtract; }
}
