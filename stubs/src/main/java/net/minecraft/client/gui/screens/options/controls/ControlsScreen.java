/* Stand-in for Minecraft's ControlsScreen: the controls options, listed in an OptionsList. */
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ControlsScreen extends Screen {
    private final Screen parent;

    public ControlsScreen(Screen parent) {
        super(Component.translatable("controls.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The list stays empty here; the game fills it with the controls options.
        addRenderableWidget(new OptionsList(0, 32, width, height - 64));
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    @Override public void onClose() { minecraft.gui.setScreen(parent); }
}
