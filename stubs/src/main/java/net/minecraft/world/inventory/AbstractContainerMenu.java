/* Stand-in for Minecraft's AbstractContainerMenu: the slots of an open container and the carried stack, with real clicks. */
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    public AbstractContainerMenu(int containerId) { this.containerId = containerId; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The player's main inventory and hotbar, with the main grid's top-left at (8, y). */
    protected void addPlayerSlots(Inventory inv, int y) {
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) addSlot(new Slot(inv, 9 + r * 9 + c, 8 + c * 18, y + r * 18, Slot.Section.INVENTORY));
        for (int c = 0; c < 9; c++) addSlot(new Slot(inv, c, 8 + c * 18, y + 58, Slot.Section.HOTBAR));
    }

    /** A chest of rows x 9 slots above the player's inventory. */
    public static AbstractContainerMenu chest(int id, int rows, SimpleContainer chest, Inventory inv) {
        AbstractContainerMenu m = new AbstractContainerMenu(id);
        for (int i = 0; i < rows * 9; i++) m.addSlot(new Slot(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18, Slot.Section.CONTAINER));
        m.addPlayerSlots(inv, rows * 18 + 31);
        return m;
    }

    /** The player's own menu: crafting result, armour, inventory, hotbar and off hand. */
    public static AbstractContainerMenu player(Inventory inv) {
        AbstractContainerMenu m = new AbstractContainerMenu(0);
        // Unlike Minecraft's inventory menu, this one has no 2x2 crafting slots, so armour is at
        // 1-4, main at 5-31, hotbar at 32-40 and off hand at 41.
        m.addSlot(new Slot(new SimpleContainer(1), 0, 154, 28, Slot.Section.RESULT));
        for (int i = 0; i < 4; i++) m.addSlot(new Slot(inv, 39 - i, 8, 8 + i * 18, Slot.Section.EQUIPMENT));
        m.addPlayerSlots(inv, 84);
        m.addSlot(new Slot(inv, 40, 77, 62, Slot.Section.EQUIPMENT));
        return m;
    }

    public Slot getSlot(int i) { return slots.get(i); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack.isEmpty() ? ItemStack.EMPTY : stack; }

    /** A click on a slot: button 0 is left, 1 right; QUICK_MOVE is a shift-click. */
    public void clicked(int index, int button, ContainerInput input, Player player) {
        Slot slot = getSlot(index);
        if (input == ContainerInput.QUICK_MOVE) { quickMove(slot); return; }
        ItemStack here = slot.getItem();
        if (carried.isEmpty()) {
            if (here.isEmpty() || !slot.mayPickup(player)) return;
            int take = button == 1 ? (here.getCount() + 1) / 2 : here.getCount();
            setCarried(here.copyWithCount(take));
            slot.set(here.copyWithCount(here.getCount() - take));
        } else if (!slot.mayPlace(carried)) {
            return;
        } else if (here.isEmpty()) {
            int put = button == 1 ? 1 : carried.getCount();
            slot.set(carried.copyWithCount(put));
            setCarried(carried.copyWithCount(carried.getCount() - put));
        } else if (ItemStack.isSameItemSameComponents(here, carried)) {
            int put = Math.min(button == 1 ? 1 : carried.getCount(), here.getMaxStackSize() - here.getCount());
            slot.set(here.copyWithCount(here.getCount() + put));
            setCarried(carried.copyWithCount(carried.getCount() - put));
        } else {
            slot.set(carried);
            setCarried(here);
        }
    }

    /** Moves a stack to the other side: container and player, or main inventory and hotbar. */
    private void quickMove(Slot from) {
        if (!from.hasItem()) return;
        boolean hasContainer = slots.stream().anyMatch(s -> s.getSection() == Slot.Section.CONTAINER);
        List<Slot> to = new ArrayList<>();
        for (Slot s : slots) {
            Slot.Section f = from.getSection(), t = s.getSection();
            boolean ok = hasContainer ? (f == Slot.Section.CONTAINER) != (t == Slot.Section.CONTAINER) && t != Slot.Section.EQUIPMENT && t != Slot.Section.RESULT
                    : f == Slot.Section.HOTBAR ? t == Slot.Section.INVENTORY : t == Slot.Section.HOTBAR || f != Slot.Section.INVENTORY && t == Slot.Section.INVENTORY;
            if (ok) to.add(s);
        }
        ItemStack moving = from.getItem();
        int left = moving.getCount();
        for (boolean empty : new boolean[] {false, true})
            for (Slot s : to) {
                if (left == 0) break;
                ItemStack there = s.getItem();
                if (empty != there.isEmpty() || !empty && !ItemStack.isSameItemSameComponents(there, moving)) continue;
                int put = Math.min(left, moving.getMaxStackSize() - there.getCount());
                if (put <= 0) continue;
                s.set(moving.copyWithCount(there.getCount() + put));
                left -= put;
            }
        from.set(moving.copyWithCount(left));
    }
}
