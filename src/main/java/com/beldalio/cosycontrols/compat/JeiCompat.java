/*
 * Acts as a JEI plugin in two directions. It reports each container screen's attached areas from
 * `InvTools` to JEI as extra GUI areas. It also stores the runtime JEI hands over so that static
 * queries can read JEI's own panel bounds and exclusion count. `jeiAreas` and `exclusionCount`
 * depend on `onRuntimeAvailable` having run, and return empty or -1 before it runs or after
 * `onRuntimeUnavailable`.
 */
package com.beldalio.cosycontrols.compat;

import com.beldalio.cosycontrols.CosyControls;
import com.beldalio.cosycontrols.InvTools;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.runtime.IBookmarkOverlay;
import mezz.jei.api.runtime.IIngredientListOverlay;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.Identifier;

/**
 * The only class that touches JEI. Shared code reaches it solely through
 * {@link Jei}, behind its LOADED guard and a try/catch.
 */
@JeiPlugin
public class JeiCompat implements IModPlugin {
    /**
     * Static state set and cleared only by JEI's runtime callbacks and read by the static query
     * methods.
     */
    private static IJeiRuntime runtime;

    @Override
    public Identifier getPluginUid() {
        return CosyControls.id("controls");
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration reg) {
        // Report the areas attached to each container screen (see InvTools) to JEI.
        reg.addGenericGuiContainerHandler(AbstractContainerScreen.class,
                new IGuiContainerHandler<AbstractContainerScreen<?>>() {
                    @Override
                    public List<Rect2i> getGuiExtraAreas(AbstractContainerScreen<?> screen) {
                        // Null when the screen has nothing attached, in which case JEI receives an
                        // empty list.
                        InvTools.Attached a = InvTools.of(screen);
                        List<Rect2i> out = new ArrayList<>();
                        if (a != null) {
                            // Each array is read as {x, y, w, h}, matching the order of `Rect2i`'s
                            // constructor.
                            for (int[] r : a.areas()) out.add(new Rect2i(r[0], r[1], r[2], r[3]));
                        }
                        return out;
                    }
                });
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime r) {
        runtime = r;
    }

    @Override
    public void onRuntimeUnavailable() {
        runtime = null;
    }

    /** Bounds of JEI's displayed ingredient list and bookmark panel, as {x, y, w, h}. */
    public static List<int[]> jeiAreas(Screen s) {
        List<int[]> out = new ArrayList<>();
        // Returns an empty list rather than null when there is no runtime, so callers can iterate
        // without checks.
        if (runtime == null) return out;
        IIngredientListOverlay list = runtime.getGuiRuntime().getIngredientListOverlay();
        IBookmarkOverlay marks = runtime.getGuiRuntime().getBookmarkOverlay();
        // A hidden overlay becomes null here and is skipped below, so the result holds zero, one
        // or two rectangles, ingredient list first.
        ScreenRectangle[] ours = {
                list.isListDisplayed() ? list.getBounds() : null,
                marks.isListDisplayed() ? marks.getBounds() : null};
        for (ScreenRectangle r : ours) {
            if (r != null) out.add(new int[]{r.left(), r.top(), r.width(), r.height()});
        }
        return out;
    }

    /** How many exclusion areas JEI knows for a screen, or -1 without a runtime. */
    public static int exclusionCount(Screen s) {
        // The stream count is a long, narrowed to int; -1 marks the missing runtime.
        return runtime == null ? -1 : (int) runtime.getScreenHelper().getGuiExclusionAreas(s).count();
    }
}
