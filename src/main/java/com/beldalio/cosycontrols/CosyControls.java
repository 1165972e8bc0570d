/*
 * Client entry point that wires the mod into Fabric events. It registers the hint HUD layer and
 * the end-of-tick update, reloads hints on joining a server, saves them on leaving, and adds extra
 * buttons after each screen initialises. Screen handling branches on the screen type, and
 * InvTools.attach then runs for every screen whatever the branch.
 */
package com.beldalio.cosycontrols;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.controls.ControlsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cosy Controls client entry point: registers the hint HUD and tick, and adds
 * the layout picker and key buttons to the title, pause and controls screens.
 */
public class CosyControls implements ClientModInitializer {
    public static final String MOD_ID = "cosycontrols";
    public static final Logger LOG = LoggerFactory.getLogger("Cosy Controls");

    /** Opens the layout picker on the title screen until a layout was picked. */
    public static boolean autoPicker = true;

    /**
     * Builds an identifier in this mod's namespace; for example, id("hints") gives
     * cosycontrols:hints, which is used as the HUD element id.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitializeClient() {
        HudElementRegistry.addLast(id("hints"), Hints::extract);
        ClientTickEvents.END_CLIENT_TICK.register(Hints::tick);
        // Joining reloads hint rules from resources and calls Sorter.forget; disconnecting writes
        // pending hint use counts first.
        ClientPlayConnectionEvents.JOIN.register((h, s, c) -> { Hints.reload(); Sorter.forget(); });
        ClientPlayConnectionEvents.DISCONNECT.register((h, c) -> { Hints.flush(); Sorter.forget(); });

        ScreenEvents.AFTER_INIT.register(CosyControls::afterInit);
    }

    private static void afterInit(Minecraft mc, Screen screen, int w, int h) {
        // The picker opens by itself only on the title screen, while autoPicker is set and
        // Settings has not recorded a finished pick.
        if (screen instanceof TitleScreen && autoPicker && !Settings.get().pickerDone) {
            // Deferred: opens only if the title screen is still the current one.
            mc.execute(() -> {
                // pickerDone is read again because the task runs later, after the title screen may
                // have been replaced or a pick recorded.
                if (mc.gui.screen() == screen && !Settings.get().pickerDone)
                    mc.gui.setScreen(new PickerScreen(screen, true));
            });
        } else if (screen instanceof PauseScreen p && p.showsPauseMenu()) {
            // Placed 6 px from the left and 26 px above the bottom; being 20 px tall it leaves a 6
            // px gap, e.g. with h = 240 it spans y 214 to 234.
            Screens.getWidgets(screen).add(
                    Button.builder(Component.translatable("gui.cosycontrols.pause_button"), b -> mc.gui.setScreen(new PickerScreen(screen, false))).bounds(6, h - 26, 110, 20).build());
        } else if (screen instanceof ControlsScreen) {
            for (var wd : Screens.getWidgets(screen))
                if (wd instanceof OptionsList list) {
                    // Own row in the options list.
                    list.addSmall(
                            Button.builder(Component.translatable("gui.cosycontrols.layouts"), b -> mc.gui.setScreen(new PickerScreen(screen, false))).width(150).build(),
                            Button.builder(Component.translatable("gui.cosycontrols.keys"), b -> mc.gui.setScreen(new KeysScreen(screen))).width(150).build());
                    break;
                }
        }
        InvTools.attach(mc, screen);
    }
}
