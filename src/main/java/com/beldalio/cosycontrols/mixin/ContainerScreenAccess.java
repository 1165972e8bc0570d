/*
 * Gives read access to the container screen's private position and size fields. A screen object
 * can be cast to this interface to get its left, top, width and height.
 */
package com.beldalio.cosycontrols.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the panel's on-screen rectangle, which AbstractContainerScreen keeps
 * private.
 */
@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenAccess {
    /**
     * Each accessor reads the named field each time it is called, so the values follow the
     * screen's current layout.
     */
    @Accessor("leftPos")
    int cosycontrols$left();

    @Accessor("topPos")
    int cosycontrols$top();

    @Accessor("imageWidth")
    int cosycontrols$width();

    @Accessor("imageHeight")
    int cosycontrols$height();
}
