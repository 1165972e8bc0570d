/* Stand-in for Minecraft's CreativeModeInventoryScreen: the creative menu over the player's inventory. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public CreativeModeInventoryScreen(Player player) {
        // Opens the inventory menu, not the game's item-picker menu.
        super(player.inventoryMenu, Component.translatable("itemGroup.inventory"));
        imageWidth = 195;
        imageHeight = 136;
    }
}
