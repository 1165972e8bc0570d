/* Stand-in for JEI's IBookmarkOverlay: the bookmark panel, shown or not, and its bounds. */
package mezz.jei.api.runtime;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface IBookmarkOverlay {
    boolean isListDisplayed();

    ScreenRectangle getBounds();
}
