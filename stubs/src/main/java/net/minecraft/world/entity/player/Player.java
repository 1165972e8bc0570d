/* Stand-in for Minecraft's Player: an entity with an inventory and the menu it has open. */
package net.minecraft.world.entity.player;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    /**
     * This menu has no crafting grid, so its slot numbers differ from Minecraft's inventory menu.
     */
    public final AbstractContainerMenu inventoryMenu = AbstractContainerMenu.player(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;

    public Player() { super(BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse("minecraft:player"))); }

    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getItem(inventory.selected); }
}
