/* Stand-in for Minecraft's CreativeModeTab: one tab of the creative menu with its items in order. */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    public enum Type { CATEGORY, INVENTORY, SEARCH, HOTBAR }

    private final Type type;
    final List<ItemStack> displayItems = new ArrayList<>();

    public CreativeModeTab(Type type) { this.type = type; }

    public Type getType() { return type; }
    public List<ItemStack> getDisplayItems() { return displayItems; }
}
