/*
 * Forwards every key click to `Hints.pressed` before `KeyMapping` processes it, with no change to
 * the click itself.
 */
package com.beldalio.cosycontrols.mixin;

import com.beldalio.cosycontrols.Hints;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Passes every key click to Hints before KeyMapping handles it.
 */
@Mixin(KeyMapping.class)
public class KeyClicks {
    /**
     * Injected at the method head, so `Hints` sees the key even if the rest of `click` finds no
     * mapping for it; the callback is never cancelled.
     */
    @Inject(method = "click", at = @At("HEAD"))
    private static void cosycontrols$pressed(InputConstants.Key key, CallbackInfo ci) {
        Hints.pressed(key);
    }
}
