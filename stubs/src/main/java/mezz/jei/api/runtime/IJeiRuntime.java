/* Stand-in for JEI's IJeiRuntime: the live overlays and screen helper handed to plugins. */
package mezz.jei.api.runtime;

import java.util.stream.Stream;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;

public interface IJeiRuntime {
    IGuiRuntime getGuiRuntime();

    IScreenHelper getScreenHelper();

    interface IGuiRuntime {
        IIngredientListOverlay getIngredientListOverlay();

        IBookmarkOverlay getBookmarkOverlay();
    }

    interface IScreenHelper {
        Stream<Rect2i> getGuiExclusionAreas(Screen screen);
    }
}
