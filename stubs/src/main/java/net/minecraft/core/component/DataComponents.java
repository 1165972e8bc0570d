/* Stand-in for Minecraft's DataComponents: the item data kinds the mod asks about. */
package net.minecraft.core.component;

public final class DataComponents {
    private DataComponents() {}

    public static final DataComponentType<Object> FOOD = new DataComponentType<>("minecraft:food");
    public static final DataComponentType<Object> BUNDLE_CONTENTS = new DataComponentType<>("minecraft:bundle_contents");
}
