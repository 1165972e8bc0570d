/* Stand-in for Minecraft's Slot: one place of a container shown in a menu, in a section. */
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public enum Section { CONTAINER, INVENTORY, HOTBAR, EQUIPMENT, RESULT }

    public final SimpleContainer container;
    private final int slot;
    private final Section section;
    public int index;
    public final int x, y;

    public Slot(SimpleContainer container, int slot, int x, int y, Section section) {
        this.container = container; this.slot = slot; this.x = x; this.y = y; this.section = section;
    }

    public Section getSection() { return section; }
    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public void set(ItemStack stack) { container.setItem(slot, stack); }
    public boolean isActive() { return true; }
    public boolean mayPickup(Player player) { return true; }
    /** Results are only taken, never placed into. */
    public boolean mayPlace(ItemStack stack) { return section != Section.RESULT; }
}
