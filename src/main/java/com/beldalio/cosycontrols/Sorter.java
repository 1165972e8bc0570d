/*
 * Sorts container slots from the client by sending the same left clicks a player would. sort first
 * merges matching partial stacks, then places stacks one slot at a time by the comparator from
 * order. That comparator reads the creative-tab position map that categories caches until forget
 * clears it. totals sums item counts per item and data.
 */
package com.beldalio.cosycontrols;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * One-click sort, realised entirely with ordinary clicks.
 *
 * <p>The ordering: creative-tab category order (or the item name), then the
 * item id, then the item's data, then larger stacks first.
 */
public final class Sorter {
	private Sorter() {
	}

	/** Creative-menu position per item. Cached until {@link #forget()}. */
	private static Map<Item, Integer> categoryOrder;

	static Map<Item, Integer> categories() {
		Minecraft mc = Minecraft.getInstance();
		// Without a world or player nothing is built or cached, and the empty map sends every item
		// to the registry-id fallback.
		if (categoryOrder != null || mc.level == null || mc.player == null) {
			return categoryOrder == null ? Map.of() : categoryOrder;
		}
		Map<Item, Integer> order = new IdentityHashMap<>();
		try {
			// Tab contents are filled before reading; positions count up across category tabs in
			// tab order, and an item's first position wins.
			CreativeModeTabs.tryRebuildTabContents(mc.player.connection.enabledFeatures(), false, mc.level.registryAccess());
			int i = 0;
			for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
				if (tab.getType() != CreativeModeTab.Type.CATEGORY) {
					continue;
				}
				for (ItemStack stack : tab.getDisplayItems()) {
					order.putIfAbsent(stack.getItem(), i++);
				}
			}
		} catch (RuntimeException exception) {
			CosyControls.LOG.warn("Cosy Controls: creative tab order unavailable, sorting by registry order: {}", exception.toString());
		}
		// Cached even after a failure, so a partial or empty map stays until forget.
		return categoryOrder = order;
	}

	/** Forget the cached menu order. */
	public static void forget() {
		categoryOrder = null;
	}

	static Comparator<ItemStack> order(boolean byName) {
		Map<Item, Integer> order = categories();
		Comparator<ItemStack> base;
		if (byName) {
			base = Comparator.comparing(s -> s.getHoverName().getString().toLowerCase());
		} else {
			// Items missing from the menu rank at 100000 plus their registry id, after the listed
			// ones while the menu lists fewer than 100000 entries.
			base = Comparator.comparingInt(s -> order.getOrDefault(s.getItem(),
				100_000 + BuiltInRegistries.ITEM.getId(s.getItem())));
		}
		return base
			.thenComparing(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString())
			.thenComparing(s -> s.getComponents().toString())
			.thenComparing(Comparator.comparingInt(ItemStack::getCount).reversed());
	}

	public enum Result {
		/**
		 * Also returned when a stack is left on the cursor for lack of an empty slot.
		 */
		SORTED,
		/** A stack is on the cursor. */
		HOLDING_ITEM,
		/** No player, no game mode or no slots: nothing was done. */
		NOTHING
	}

	/**
	 * Sort the slots the player may move, in place.
	 *
	 * <p>The first pass merges stacks in place (click source, click target,
	 * return any leftover to the source). The second pass is a move-to-place
	 * selection sort over the same list.
	 */
	public static Result sort(AbstractContainerMenu menu, List<Slot> slots, boolean byName) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null || mc.gameMode == null || slots.isEmpty()) {
			return Result.NOTHING;
		}
		// Clicks would act on the carried stack, so sorting does not start.
		if (!menu.getCarried().isEmpty()) {
			return Result.HOLDING_ITEM;
		}

		List<Slot> s = new ArrayList<>();
		for (Slot slot : slots) {
			// Slots the player may not take from are skipped
			if (slot.mayPickup(mc.player)) {
				s.add(slot);
			}
		}

		// 1) fill partial stacks
		for (int i = 0; i < s.size(); i++) {
			ItemStack a = s.get(i).getItem();
			if (a.isEmpty() || !a.isStackable()) {
				continue;
			}
			// The condition re-reads slot i each pass, so merging stops once that stack is full.
			for (int j = i + 1; j < s.size() && s.get(i).getItem().getCount()
				< s.get(i).getItem().getMaxStackSize(); j++) {
				ItemStack b = s.get(j).getItem();
				if (!b.isEmpty() && ItemStack.isSameItemSameComponents(a, b)) {
					click(menu, s.get(j));
					click(menu, s.get(i));
					if (!menu.getCarried().isEmpty()) {
						click(menu, s.get(j)); // target full, give the rest back
					}
				}
			}
		}

		// 2) order them (the merge above can have freed whole slots)
		Comparator<ItemStack> order = order(byName);
		for (int i = 0; i < s.size(); i++) {
			int best = -1;
			// Selection step: finds the smallest non-empty stack from i on; empty slots never win,
			// so empties end up after the sorted stacks.
			for (int j = i; j < s.size(); j++) {
				ItemStack c = s.get(j).getItem();
				if (!c.isEmpty() && (best < 0 || order.compare(c, s.get(best).getItem()) < 0)) {
					best = j;
				}
			}
			if (best < 0) {
				break; // no stacks left to order
			}
			if (best == i) {
				continue;
			}
			ItemStack here = s.get(i).getItem();
			// Equal stacks already at i are left in place, sparing clicks.
			if (here.isEmpty() || order.compare(here, s.get(best).getItem()) != 0) {
				// Example: i holds B and best holds A; pick up A, click i to swap so B is carried,
				// click best to drop B, leaving A at i.
				click(menu, s.get(best));
				click(menu, s.get(i));
				if (!menu.getCarried().isEmpty()) {
					click(menu, s.get(best)); // put the swapped stack where the moved one was
				}
				if (!menu.getCarried().isEmpty()) {
					// Still holding something: park it in an empty slot and stop
					Slot back = null;
					for (Slot slot : s) {
						if (slot.getItem().isEmpty()) {
							back = slot;
							break;
						}
					}
					if (back == null) {
						return Result.SORTED;
					}
					click(menu, back);
					break;
				}
			}
		}
		return Result.SORTED;
	}

	/** Left-click a slot, like a player does. */
	private static void click(AbstractContainerMenu menu, Slot slot) {
		Minecraft mc = Minecraft.getInstance();
		// Button 0 with PICKUP is a plain left click on the slot's menu index.
		mc.gameMode.handleContainerInput(menu.containerId, slot.index, 0, ContainerInput.PICKUP, mc.player);
	}

	/** Item counts per item and data, as a string key. */
	public static Map<String, Integer> totals(List<Slot> slots) {
		Map<String, Integer> out = new HashMap<>();
		for (Slot slot : slots) {
			ItemStack stack = slot.getItem();
			if (!stack.isEmpty()) {
				// Stacks of the same item with equal component patches share a key, so their
				// counts add up.
				out.merge(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()))
					+ stack.getComponentsPatch().toString(), stack.getCount(), Integer::sum);
			}
		}
		return out;
	}
}
