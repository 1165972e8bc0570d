/*
 * Adds search, sort buttons and fast item transfer to container screens by hooking each screen's
 * events. attach builds one Attached per screen, stores it in a weak map keyed by that screen,
 * positions its widgets, then registers callbacks that all share that same instance. Ticks re-run
 * place, rendering calls dim, and the key, click, drag, release and scroll handlers read and
 * update its focus and sweep state. Every transfer goes through quickMove, which sends a
 * QUICK_MOVE container input for one slot. Sorting hands the slots chosen by mainSlots or
 * playerSlots to Sorter.sort.
 */
package com.beldalio.cosycontrols;

import com.beldalio.cosycontrols.mixin.ContainerScreenAccess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Sorting + search for a container, plus fast item transfer. Search rendering is dimming only — a slot
 * whose item doesn't match just gets a dark overlay; nothing is moved unless the user explicitly
 * clicks/shift-drags/shift-scrolls.
 */
public final class InvTools {
	private InvTools() {}

	/**
	 * Per-screen state created in attach and captured by every event handler registered there, so
	 * all handlers see the same box, buttons and sweep state.
	 */
	public static final class Attached {
		public final AbstractContainerScreen<?> screen;
		public EditBox box;
		public IconButton sortMain; // sorts the big grid (container slots, or main+hotbar in player inv)
		public IconButton sortPlayer; // only when a real (chest-like) container is open: sorts your inventory
		public boolean storage; // a container (chest) is open

		// Drag-move state.
		public boolean dragging;
		/**
		 * Menu index of the slot the current sweep began on, or -1 when the press was not over a
		 * slot; drag quick-moves this slot once per sweep.
		 */
		int start = -1;
		public int drags; // total drag events seen
		public int fastMoved; // slots moved via drag in this screen session
		/**
		 * Slot indices already moved in the current sweep; each new sweep clears it, so a slot
		 * moves at most once per sweep however often the cursor passes over it.
		 */
		final Set<Integer> swept = new HashSet<>();

		// Name of the last sort result.
		public String lastMessage = "";

		Attached(AbstractContainerScreen<?> screen) {
			this.screen = screen;
		}

		/**
		 * An absent box yields an empty query, which the search code treats as no filter; trimming
		 * also keeps the word split in matches from producing an empty first word.
		 */
		public String query() {
			return box == null ? "" : box.getValue().trim().toLowerCase();
		}

		/** Screen-space rects of every visible widget added on top of the screen. */
		public List<int[]> areas() {
			var out = new ArrayList<int[]>();
			// Each entry is {x, y, width, height}; absent or hidden widgets are skipped, so the
			// list may be empty.
			for (var w : new AbstractWidget[] { box, sortMain, sortPlayer }) {
				if (w != null && w.isVisible()) out.add(new int[] { w.getX(), w.getY(), w.getWidth(), w.getHeight() });
			}
			return out;
		}
	}

	/**
	 * Live attachments by screen (weak keys so closed screens clean up). The values are weak too,
	 * since each holds its screen; the screen's handlers keep it alive.
	 */
	private static final Map<Screen, WeakReference<Attached>> open = new WeakHashMap<>();

	/**
	 * Null for any screen attach skipped, such as creative or non-container screens.
	 */
	public static Attached of(Screen s) {
		var a = open.get(s);
		return a == null ? null : a.get();
	}

	private static ContainerScreenAccess acc(AbstractContainerScreen<?> s) {
		return (ContainerScreenAccess) s;
	}

	/** Slots in the given sections — semantic zones, not indices. */
	static List<Slot> section(AbstractContainerMenu menu, Slot.Section... sections) {
		// Slots come out in menu order, not in the order the sections are passed, because the
		// menu's slots form the outer loop.
		var out = new ArrayList<Slot>();
		for (var s : menu.slots)
			for (var sec : sections)
				if (s.getSection() == sec) out.add(s);
		return out;
	}

	/** The big grid the main sort button targets. */
	public static List<Slot> mainSlots(AbstractContainerScreen<?> s) {
		var st = Settings.get();
		// In the player inventory the grid is the main inventory, plus the hotbar only when
		// sortHotbar is set.
		if (s instanceof InventoryScreen) // don't sort/move the crafting grid or armor
			return st.sortHotbar ? section(s.getMenu(), Slot.Section.INVENTORY, Slot.Section.HOTBAR)
					: section(s.getMenu(), Slot.Section.INVENTORY);
		return section(s.getMenu(), Slot.Section.CONTAINER); // everything the container offers — whatever it is
	}

	/** The player's inventory slots in any non-player screen (sorted by the player sort button). */
	public static List<Slot> playerSlots(AbstractContainerScreen<?> s) {
		return Settings.get().sortHotbar ? section(s.getMenu(), Slot.Section.INVENTORY, Slot.Section.HOTBAR)
				: section(s.getMenu(), Slot.Section.INVENTORY);
	}

	public static void attach(Minecraft mc, Screen screen) {
		// Nothing is stored for these screens, so of returns null and no handlers are registered.
		if (!(screen instanceof AbstractContainerScreen<?> cs) || screen instanceof CreativeModeInventoryScreen) return;
		boolean inv = screen instanceof InventoryScreen;
		// At least 9 CONTAINER slots counts as storage; a 27-slot chest qualifies, while a menu
		// with 3 container slots gets no player sort button.
		boolean storage = section(cs.getMenu(), Slot.Section.CONTAINER).size() >= 9; // a real chest, not just a furnace slot
		var st = Settings.get();
		var a = new Attached(cs);
		a.storage = storage;

		// Screens that are neither get no widgets but still get an Attached and all handlers, so
		// fast moves work there too.
		if (inv || storage) {
			if (st.search) {
				a.box = new EditBox(mc.font, 0, 0, 72, 12, Component.translatable("gui.cosycontrols.search"));
				a.box.setHint(Component.translatable("gui.cosycontrols.search_hint").withStyle(EditBox.SEARCH_HINT_STYLE));
				a.box.setMaxLength(40);
				Screens.getWidgets(screen).add(a.box);
			}
			if (Clashes.sortOn()) {
				// Button in the top row: sorts the main grid.
				a.sortMain = new IconButton(12, Component.translatable("gui.cosycontrols.sort"), in -> sort(a, mainSlots(cs), in));
				a.sortMain.setTooltip(Tooltip.create(Component.translatable(inv ? "gui.cosycontrols.sort_inv_tip" : "gui.cosycontrols.sort_tip", sortMode())));
				Screens.getWidgets(screen).add(0, a.sortMain);

				if (storage) { // also sort YOUR inventory, above its right edge
					a.sortPlayer = new IconButton(11, Component.translatable("gui.cosycontrols.sort_inv"), in -> sort(a, playerSlots(cs), in));
					a.sortPlayer.setTooltip(Tooltip.create(Component.translatable("gui.cosycontrols.sort_inv_tip", sortMode())));
					Screens.getWidgets(screen).add(0, a.sortPlayer);
				}
			}
		}

		// The handlers capture a directly, so the map entry only serves lookups through of.
		open.put(screen, new WeakReference<>(a));
		place(a);
		// Re-placing on every tick keeps the widgets aligned when the screen's left, top or width
		// change after attach.
		ScreenEvents.afterTick(screen).register(s -> place(a));
		ScreenEvents.afterExtract(screen).register((s, g) -> dim(a, g));
		ScreenKeyboardEvents.allowKeyPress(screen).register((s, e) -> key(a, e));
		ScreenMouseEvents.allowMouseClick(screen).register((s, e) -> click(a, e));
		ScreenMouseEvents.allowMouseDrag(screen).register((s, e, dx, dy) -> drag(a, e));
		// Releasing any button ends the sweep; the consumed flag is passed through unchanged.
		ScreenMouseEvents.afterMouseRelease(screen).register((s, e, consumed) -> { a.dragging = false; return consumed; });
		ScreenMouseEvents.allowMouseScroll(screen).register((s, mx, my, h, v) -> scroll(a, mx, my, v));
	}

	private static Component sortMode() {
		return Component.translatable(Settings.get().sortByName ? "gui.cosycontrols.by_name" : "gui.cosycontrols.by_category");
	}

	/** Top row of the container: search at the right edge, main sort button to its left; player sort button above the player grid. */
	static void place(Attached a) {
		var c = acc(a.screen);
		int left = c.cosycontrols$left(), top = c.cosycontrols$top(), w = c.cosycontrols$width();
		// Widgets sit 14 px above the panel when at least 16 px of space exists, otherwise 4 px
		// inside it with a 6 px right inset. With left 100, top 40 and width 176, the box goes to
		// x 204, y 26.
		boolean above = top >= 16;
		int y = above ? top - 14 : top + 4;
		int right = above ? left + w : left + w - 6;

		if (a.box != null) {
			a.box.setX(right - a.box.getWidth());
			a.box.setY(y);
			// Moves the right edge past the box plus a 2 px gap, so in the example the sort button
			// ends at x 202.
			right -= a.box.getWidth() + 2;
		}
		if (a.sortMain != null) {
			a.sortMain.setX(right - a.sortMain.getWidth());
			a.sortMain.setY(y);
		}
		if (a.sortPlayer != null) { // above YOUR inventory grid
			// Finds the topmost inventory row; the player button goes 13 px above it, 8 px in from
			// the panel's right edge.
			int firstInv = Integer.MAX_VALUE;
			for (var s : section(a.screen.getMenu(), Slot.Section.INVENTORY)) firstInv = Math.min(firstInv, s.y);
			a.sortPlayer.setX(left + w - 8 - a.sortPlayer.getWidth());
			a.sortPlayer.setY(top + firstInv - 13);
		}
	}

	// ---- search: dimming only ----

	public static boolean matches(ItemStack st, String q) {
		// An empty query matches every stack, even empty ones; a non-empty query never matches an
		// empty slot.
		if (q.isEmpty()) return true;
		if (st.isEmpty()) return false;
		var id = BuiltInRegistries.ITEM.getKey(st.getItem());
		// Haystack joins the hover name, the registry path with underscores as spaces, and "@"
		// plus the namespace, so "@minecraft" filters by namespace. Every whitespace-separated
		// word must appear as a substring, so "oak plank" matches a stack whose name holds both
		// words.
		String hay = (st.getHoverName().getString() + " " + id.getPath().replace('_', ' ') + " @" + id.getNamespace()).toLowerCase();
		for (String w : q.split("\\s+"))
			if (!hay.contains(w)) return false;
		return true;
	}

	/** How many active slots this screen would dim for the current query (0 = nothing filtering). */
	public static int dimmed(Attached a) {
		// Counts only active slots, so hidden slots never add to the total.
		String q = a.query();
		int n = 0;
		if (!q.isEmpty())
			for (var s : a.screen.getMenu().slots)
				if (s.isActive() && !matches(s.getItem(), q)) n++;
		return n;
	}

	/** Dim non-matching slots; gently ring the matches. Rendering only — never changes an item. */
	private static void dim(Attached a, GuiGraphicsExtractor g) {
		String q = a.query();
		if (q.isEmpty()) return;
		var c = acc(a.screen);
		g.nextStratum();
		for (var s : a.screen.getMenu().slots) {
			// Inactive and matching slots are not darkened; of these, only active non-empty ones
			// get an 18x18 outline starting 1 px outside the 16x16 slot. Empty active slots fail a
			// non-empty query, so they are darkened.
			if (!s.isActive() || matches(s.getItem(), q)) {
				if (s.isActive() && !s.getItem().isEmpty()) {
					int x = c.cosycontrols$left() + s.x, y = c.cosycontrols$top() + s.y;
					g.outline(x - 1, y - 1, 18, 18, Ui.GOLD);
				}
				continue;
			}
			int x = c.cosycontrols$left() + s.x, y = c.cosycontrols$top() + s.y;
			g.fill(x, y, x + 16, y + 16, 0xC8101010);
		}
	}

	// ---- input ----

	private static boolean key(Attached a, KeyEvent e) {
		var mc = Minecraft.getInstance();
		// Returning false stops the screen's own key handling and true lets it through. While the
		// box has focus, Escape passes to the screen and every other key goes only to the box.
		if (a.box != null && a.box.isFocused()) { // typed keys go to the search box, not to the screen
			if (e.isEscape()) return true;
			a.box.keyPressed(e);
			return false;
		}
		// Closes the screen only when the key code is 43 and the event also matches the inventory
		// binding.
		if (e.key() == 43 && mc.options.keyInventory.matches(e)) {
			a.screen.onClose(); // the inventory key closes the screen
			return false;
		}
		return true;
	}

	private static boolean click(Attached a, MouseButtonEvent e) {
		// Sort buttons are handled before the screen sees the click, for the left button only;
		// returning false keeps the click from also acting on a slot.
		for (var b : new IconButton[] { a.sortMain, a.sortPlayer }) {
			if (b != null && b.isVisible() && b.isMouseOver(e.x(), e.y()) && e.isLeftMouse()) {
				b.playDownSound(Minecraft.getInstance().getSoundManager());
				b.onPress(e);
				return false;
			}
		}
		if (a.box != null) {
			// Clicking the box focuses it and right-clicking also clears it; any click elsewhere
			// drops focus so keys reach the screen again.
			if (a.box.isMouseOver(e.x(), e.y())) {
				a.box.setFocused(true);
				a.screen.setFocused(a.box);
				if (e.isRightMouse()) a.box.setValue("");
				return false;
			}
			if (a.box.isFocused()) {
				a.box.setFocused(false);
				a.screen.setFocused(null);
			}
		}

		// Shift-click starts a sweep; shift-DRAG then moves each hovered slot.
		if (e.isLeftMouse() && shift(e) && Clashes.fastMovesOn()) {
			a.dragging = true;
			a.swept.clear();
			var s = slotAt(a, e.x(), e.y());
			a.start = (s == null ? -1 : s.index);
			// A click whose event carries shift is left to vanilla's quick-move.
			if (s != null && s.hasItem() && !e.hasShiftDown() && a.screen.getMenu().getCarried().isEmpty()) {
				a.swept.add(s.index);
				quickMove(a.screen.getMenu(), s);
				return false;
			}
		}
		return true;
	}

	private static boolean drag(Attached a, MouseButtonEvent e) {
		// Counts every drag event, including ones that move nothing.
		a.drags++;
		// Move the slot the cursor is over while shift-dragging. Only while empty-handed
		// (a carried stack means real drag-and-place).
		if (shift(e) && !e.isRightMouse() && Clashes.fastMovesOn() && a.screen.getMenu().getCarried().isEmpty()) {
			if (!a.dragging) { // no sweep started on click — start it here
				a.dragging = true;
				a.swept.clear();
				var s0 = slotAt(a, e.x(), e.y());
				a.start = (s0 == null ? -1 : s0.index);
			}
			// Move the slot the sweep started on once, if it holds anything; revisits are skipped.
			if (a.start >= 0 && a.swept.add(a.start)) {
				var first = a.screen.getMenu().getSlot(a.start);
				if (first.hasItem()) quickMove(a.screen.getMenu(), first);
			}
			var s = slotAt(a, e.x(), e.y());
			// fastMoved counts only slots reached by hovering, not the start slot.
			if (s != null && s.hasItem() && a.swept.add(s.index)) {
				a.fastMoved++;
				quickMove(a.screen.getMenu(), s);
			}
			// Both branches return true, so the screen still receives every drag.
			return true;
		}
		return true;
	}

	private static boolean scroll(Attached a, double mx, double my, double v) {
		var mc = Minecraft.getInstance();
		// Any non-zero scroll direction does the same move; shift is read from the client's state
		// only.
		if (v == 0 || !mc.hasShiftDown() || !Clashes.fastMovesOn()) return true;
		if (!a.screen.getMenu().getCarried().isEmpty()) return true;
		var s = slotAt(a, mx, my);
		// Leave bundles to vanilla's own shift-scroll.
		if (s == null || !s.hasItem() || s.getItem().has(DataComponents.BUNDLE_CONTENTS)) return true;
		// Returning false keeps the scroll from reaching the screen.
		moveAllOfType(a, s);
		return false;
	}

	/** Quick-move every stack matching this item on the same inventory side as {@code from}. */
	public static int moveAllOfType(Attached a, Slot from) {
		// A copy is the match template, so matching does not depend on from's contents once moves
		// begin.
		var type = from.getItem().copy();
		int moved = 0;
		// Sides are told apart by whether a slot belongs to the player's inventory container; from
		// itself is moved too. The count is of quick-move requests sent, not items moved.
		boolean playerSide = from.container == Minecraft.getInstance().player.getInventory();
		for (var s : a.screen.getMenu().slots) {
			boolean sameSide = (s.container == Minecraft.getInstance().player.getInventory()) == playerSide;
			if (sameSide && s.hasItem() && ItemStack.isSameItemSameComponents(s.getItem(), type)
					&& s.getSection() != Slot.Section.EQUIPMENT && s.getSection() != Slot.Section.RESULT) {
				quickMove(a.screen.getMenu(), s);
				moved++;
			}
		}
		return moved;
	}

	private static boolean shift(InputWithModifiers e) {
		return e.hasShiftDown() || Minecraft.getInstance().hasShiftDown();
	}

	static void quickMove(AbstractContainerMenu menu, Slot s) {
		Minecraft mc = Minecraft.getInstance();
		// Button 0 with QUICK_MOVE, issued through the game mode like a vanilla shift-click on
		// that slot.
		mc.gameMode.handleContainerInput(menu.containerId, s.index, 0, ContainerInput.QUICK_MOVE, mc.player);
	}

	public static Slot slotAt(Attached a, double mx, double my) {
		var c = acc(a.screen);
		for (var s : a.screen.getMenu().slots) {
			// Hit area is 18x18, starting 1 px before the slot; with left 100 and slot x 8, mx 107
			// to 124 hits. The first active slot in menu order wins.
			int x = c.cosycontrols$left() + s.x, y = c.cosycontrols$top() + s.y;
			if (s.isActive() && mx >= x - 1 && mx < x + 17 && my >= y - 1 && my < y + 17) return s;
		}
		return null;
	}

	// ---- sorting ----

	private static void sort(Attached a, List<Slot> slots, InputWithModifiers in) {
		var st = Settings.get();
		// Shift inverts the setting: with sortByName on and shift held, the sort groups by
		// category.
		boolean byName = st.sortByName != shift(in); // hold shift to flip grouping for this sort
		var r = Sorter.sort(a.screen.getMenu(), slots, byName);
		// Stores the result constant's name.
		a.lastMessage = r.name();
		if (r == Sorter.Result.HOLDING_ITEM) // tell the player to put the carried stack away first
			Minecraft.getInstance().gui.hud.setOverlayMessage(Component.translatable("gui.cosycontrols.sort_holding"), false);
	}
}
