/* Stand-in for Minecraft's ToastManager: the toasts showing now, one per id. */
package net.minecraft.client.gui.components.toasts;

import java.util.LinkedHashMap;
import java.util.Map;

public class ToastManager {
    /** Each shown toast's title and text. */
    public final Map<Object, String[]> shown = new LinkedHashMap<>();
}
