/* Stand-in for Minecraft's ContainerScreen: a chest-like container of some rows above the player's inventory. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ContainerScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public ContainerScreen(AbstractContainerMenu menu, int rows, Component title) {
        super(menu, title);
        imageHeight = 114 + rows * 18;
    }
}
