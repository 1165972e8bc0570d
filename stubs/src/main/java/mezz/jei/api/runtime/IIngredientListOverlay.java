/* Stand-in for JEI's IIngredientListOverlay: the ingredient panel, shown or not, and its bounds. */
package mezz.jei.api.runtime;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface IIngredientListOverlay {
    boolean isListDisplayed();

    ScreenRectangle getBounds();
}
