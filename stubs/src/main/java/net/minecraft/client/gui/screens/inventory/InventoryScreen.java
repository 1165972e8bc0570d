/* Stand-in for Minecraft's InventoryScreen: the player's own inventory. */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    /**
     * Unlike Minecraft, no player model is drawn.
     */
    public InventoryScreen(Player player) { super(player.inventoryMenu, Component.translatable("container.crafting")); }
}
