/* Stand-in for JEI's host: loads plugins by name, collects their handlers and hands them a runtime. */
package mezz.jei;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.runtime.IBookmarkOverlay;
import mezz.jei.api.runtime.IIngredientListOverlay;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;

public final class Host {
    private Host() {}

    private record Handler(Class<?> type, IGuiContainerHandler<?> handler) {}

    public static void start(List<String> pluginClassNames, Supplier<Integer> guiWidth, Supplier<Integer> guiHeight) {
        List<IModPlugin> plugins = new ArrayList<>();
        // Plugins are made from the given class names; JEI itself finds plugins by their
        // @JeiPlugin annotation.
        for (String name : pluginClassNames) {
            try {
                plugins.add((IModPlugin) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create JEI plugin " + name, e);
            }
        }
        List<Handler> handlers = new ArrayList<>();
        IGuiHandlerRegistration reg = new IGuiHandlerRegistration() {
            @Override
            public <T extends AbstractContainerScreen<?>> void addGenericGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<?> handler) {
                handlers.add(new Handler(guiClass, handler));
            }
        };
        for (IModPlugin p : plugins) p.registerGuiHandlers(reg);

        IIngredientListOverlay list = new IIngredientListOverlay() {
            @Override public boolean isListDisplayed() { return true; }

            // The list always counts as shown and uses fixed bounds, 100 pixels in from the right
            // edge, 96 wide and 10 pixels from the top and bottom; a 480 by 270 GUI gives 380, 10,
            // 96, 250. In JEI the bounds follow its own layout and config.
            @Override public ScreenRectangle getBounds() { return new ScreenRectangle(guiWidth.get() - 100, 10, 96, guiHeight.get() - 20); }
        };
        IBookmarkOverlay marks = new IBookmarkOverlay() {
            @Override public boolean isListDisplayed() { return true; }

            @Override public ScreenRectangle getBounds() { return new ScreenRectangle(4, 10, 96, guiHeight.get() - 20); }
        };
        IJeiRuntime.IGuiRuntime gui = new IJeiRuntime.IGuiRuntime() {
            @Override public IIngredientListOverlay getIngredientListOverlay() { return list; }

            @Override public IBookmarkOverlay getBookmarkOverlay() { return marks; }
        };
        IJeiRuntime.IScreenHelper helper = screen -> handlers.stream()
                .filter(h -> h.type().isInstance(screen))
                .flatMap(h -> extraAreas(h, screen));
        IJeiRuntime runtime = new IJeiRuntime() {
            @Override public IGuiRuntime getGuiRuntime() { return gui; }

            @Override public IScreenHelper getScreenHelper() { return helper; }
        };
        for (IModPlugin p : plugins) p.onRuntimeAvailable(runtime);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Stream<Rect2i> extraAreas(Handler h, Screen screen) {
        return ((IGuiContainerHandler) h.handler()).getGuiExtraAreas((AbstractContainerScreen<?>) screen).stream();
    }
}
