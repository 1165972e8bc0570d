/* Stand-in for Minecraft's ItemStack: an item, a count and data on top of the item's defaults. */
package net.minecraft.world.item;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    /** Data set on this stack beyond the item's defaults. */
    private final Map<String, Object> patch = new TreeMap<>();

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return item == null ? 64 : item.getDefaultMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1; }

    public <T> void set(DataComponentType<T> type, T value) { patch.put(type.name(), value); }

    /**
     * Components are keyed by type name and merged into a new map on each call, rather than held
     * in Minecraft's typed component map.
     */
    public Map<String, Object> getComponents() {
        Map<String, Object> all = new TreeMap<>(item == null ? Map.of() : item.components);
        all.putAll(patch);
        return all;
    }

    public Map<String, Object> getComponentsPatch() { return new TreeMap<>(patch); }

    public boolean has(DataComponentType<?> type) { return getComponents().containsKey(type.name()); }

    public boolean is(TagKey<Item> tag) { return !isEmpty() && BuiltInRegistries.ITEM.isIn(tag, item); }

    public Component getHoverName() {
        var id = BuiltInRegistries.ITEM.getKey(item);
        // Every item takes an item.<namespace>.<path> key here, whereas in Minecraft block items
        // use block.<namespace>.<path> keys.
        return patch.containsKey("minecraft:custom_name") ? Component.literal(String.valueOf(patch.get("minecraft:custom_name")))
                : Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        c.patch.putAll(patch);
        return c;
    }

    /** A copy holding count items. */
    public ItemStack copyWithCount(int count) {
        ItemStack c = copy();
        c.count = count;
        return c;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.patch, b.patch);
    }

    @Override public String toString() { return isEmpty() ? "empty" : count + " " + BuiltInRegistries.ITEM.getKey(item) + (patch.isEmpty() ? "" : patch); }
}
