/* Stand-in for Minecraft's CreativeModeTabs: the category tabs of vanilla.json in order, then the inventory tab. */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class CreativeModeTabs {
    private CreativeModeTabs() {}

    private static final List<CreativeModeTab> TABS = new ArrayList<>();

    public static List<CreativeModeTab> allTabs() { return TABS; }

    /** Fills the tabs' display items once; features and registries are not modelled. */
    public static synchronized void tryRebuildTabContents(Object features, boolean operator, Object registries) {
        if (!TABS.isEmpty()) return;
        for (var tab : BuiltInRegistries.DATA.getAsJsonObject("tabs").entrySet()) {
            CreativeModeTab t = new CreativeModeTab(CreativeModeTab.Type.CATEGORY);
            for (var id : tab.getValue().getAsJsonArray())
                t.displayItems.add(new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse(id.getAsString())), 1));
            TABS.add(t);
        }
        TABS.add(new CreativeModeTab(CreativeModeTab.Type.INVENTORY));
    }
}
