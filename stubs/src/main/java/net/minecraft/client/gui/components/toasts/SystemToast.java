/* Stand-in for Minecraft's SystemToast: a titled message in the corner, replaced when shown again under its id. */
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    public record SystemToastId(long displayTime) {}

    public static void addOrUpdate(ToastManager manager, SystemToastId id, Component title, Component text) {
        manager.shown.put(id, new String[] {title.getString(), text.getString()});
    }
}
