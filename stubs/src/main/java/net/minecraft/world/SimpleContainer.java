/* Stand-in for Minecraft's SimpleContainer: a fixed row of item stacks, such as a chest's. */
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int i) { return items[i]; }
    public void setItem(int i, ItemStack stack) { items[i] = stack.isEmpty() ? ItemStack.EMPTY : stack; }
}
