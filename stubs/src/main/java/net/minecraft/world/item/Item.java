/* Stand-in for Minecraft's Item: a registered item with its stack size and default data. */
package net.minecraft.world.item;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.component.DataComponents;

public class Item {
    private final int maxStackSize;
    /** Default data of every stack of this item, by data kind name. */
    final Map<String, Object> components = new TreeMap<>();

    public Item(int maxStackSize, boolean food, boolean bundle) {
        this.maxStackSize = maxStackSize;
        if (food) components.put(DataComponents.FOOD.name(), "{}");
        if (bundle) components.put(DataComponents.BUNDLE_CONTENTS.name(), "[]");
    }

    public int getDefaultMaxStackSize() { return maxStackSize; }
}
