/*
 * Shows every key binding as a searchable list grouped under category headers, lets the player
 * rebind a key by clicking its chip, and offers a free key to fix clashes. build() is the one
 * place that derives state: it recomputes the clash and fix maps and the visible rows from the
 * game's options. It runs after init, on every search edit, after a preset reset and after each
 * rebind. Rendering walks those rows and registers click areas in hits; mouseClicked then routes
 * clicks to those areas. While waiting is set, the next key or mouse press becomes that binding.
 */
package com.beldalio.cosycontrols;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** The key finder and editor: a searchable, categorised list of every binding,
 * with the rebind input, layout preset buttons and live clash detection. */
public class KeysScreen extends Screen {
	private final Screen parent;
	/**
	 * Click areas for the list rows; they are cleared and re-registered on each frame, so clicks
	 * always match the last drawn layout.
	 */
	private final Ui.Hits hits = new Ui.Hits();

	/**
	 * scroll is a pixel offset into the list; contentH is the total height of all rows, measured
	 * while rendering and used to limit scrolling.
	 */
	private int left, top, right, bottom, listTop, scroll, contentH;
	private EditBox search;

	/** Conflict map: key -> the keys clashing with it, rebuilt on every search or rebind. */
	private final Map<KeyMapping, List<KeyMapping>> clashes = new IdentityHashMap<>();
	/**
	 * The suggested free key name for a clashing binding; only one side of a clash receives a
	 * suggestion.
	 */
	private final Map<KeyMapping, String> fixes = new IdentityHashMap<>();
	private final List<Object> rows = new ArrayList<>(); // KeyMapping.Category headers and KeyMapping rows
	private KeyMapping waiting; // non-null while listening for a rebind

	public KeysScreen(Screen parent) {
		super(Component.translatable("gui.cosycontrols.keys"));
		this.parent = parent;
	}

	public EditBox searchBox() {return search;}

	/** The hit slot a control registered during the last render. */
	public Ui.Hit hit(String id) {return hits.get(id);}

	public Map<KeyMapping, List<KeyMapping>> clashes() {return clashes;}

	public Map<KeyMapping, String> fixes() {return fixes;}

	public KeyMapping waiting() {return waiting;}

	/** The names of the keys currently listed, headers excluded. */
	public List<String> visible() {
		List<String> out = new ArrayList<>();
		for (var o : rows) if (o instanceof KeyMapping k) out.add(k.getName());
		return out;
	}

	@Override
	protected void init() {
		left = 12;
		right = width - 12;
		top = 6;
		bottom = height - 6;

		// init can run again when the window is resized, so the typed query is carried over into
		// the new box.
		String keep = search == null ? "" : search.getValue();
		search = new EditBox(font, right - 150, top + 5, 140, 14,
			Component.translatable("gui.cosycontrols.keys_search"));
		search.setHint(Component.translatable("gui.cosycontrols.keys_search_hint").withStyle(EditBox.SEARCH_HINT_STYLE));
		search.setValue(keep);
		// Any edit jumps back to the top and refilters the list.
		search.setResponder(q -> {scroll = 0; build();});
		addRenderableWidget(search);
		setInitialFocus(search);

		// The preset buttons start just after the "reset to" label; for a 50 px label, bx = 12 +
		// 10 + 50 + 6 = 78.
		int bx = left + 10 + font.width(Component.translatable("gui.cosycontrols.reset_to")) + 6;
		int by = top + 27;
		for (var l : Layouts.Layout.values()) {
			Component n = Component.translatable("gui.cosycontrols.layout." + l.id);
			int w = font.width(n) + 12;
			addRenderableWidget(Button.builder(n, b -> {Layouts.resetAll(l); build();})
				.bounds(bx, by, w, 16)
				.tooltip(Tooltip.create(Component.translatable("gui.cosycontrols.reset_tip")))
				.build());
			// Each button is as wide as its text plus 12, with a 4 px gap before the next.
			bx += w + 4;
		}
		addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
			.bounds(right - 110, by, 100, 16).build());

		// The list begins below the title bar and the preset row; rows are built here so the first
		// frame has content.
		listTop = top + 48;
		build();
	}

	public void build() {
		// Sorting a copy leaves the options array itself in its original order; the header logic
		// below relies on the sort keeping each category's keys next to each other.
		var all = Arrays.copyOf(minecraft.options.keyMappings, minecraft.options.keyMappings.length);
		Arrays.sort(all);

		clashes.clear();
		fixes.clear();
		// Key names already in use, in saveString form; debug bindings are left out, so their keys
		// can still be offered as fixes.
		List<String> taken = new ArrayList<>();
		for (var k : all) {
			if (k.getCategory() != KeyMapping.Category.DEBUG) taken.add(k.saveString());
		}
		// Each unordered pair is checked once and recorded in both directions; unbound keys, the
		// allowed help-key sharing and context-only categories are skipped.
		for (int i = 0; i < all.length; i++) {
			for (int j = i + 1; j < all.length; j++) {
				var a = all[i];
				var b = all[j];
				if (a.isUnbound() || !a.same(b) || sharedOnPurpose(a, b) || contextOnly(a) || contextOnly(b)) continue;
				clashes.computeIfAbsent(a, x -> new ArrayList<>()).add(b);
				clashes.computeIfAbsent(b, x -> new ArrayList<>()).add(a);
				// A fix is given to the later key only when neither key has one yet. Example with
				// A, B and C on one key: pair A,B moves B; pair A,C moves C; pair B,C is skipped,
				// so A keeps its key while B and C get two different free keys.
				if (!fixes.containsKey(a) && !fixes.containsKey(b)) {
					String free = freeKey(taken);
					if (free != null) {
						fixes.put(b, free);
						// Marking the suggestion as taken keeps the next clash from being offered
						// the same key.
						taken.add(free);
					}
				}
			}
		}

		rows.clear();
		// An empty query matches every key.
		String q = search == null ? "" : search.getValue().trim().toLowerCase();
		KeyMapping.Category cat = null;
		for (var k : all) {
			// The text searched is the translated action name, its category and the bound key's
			// name, so typing a key name finds what uses it.
			String hay = (Component.translatable(k.getName()).getString() + " "
				+ k.getCategory().label().getString() + " " + KeyNames.name(k)).toLowerCase();
			if (!q.isEmpty() && !hay.contains(q)) continue;
			// A header is added only when the category changes, so categories without matches get
			// no header.
			if (k.getCategory() != cat) {
				cat = k.getCategory();
				rows.add(cat);
			}
			rows.add(k);
		}
	}

	// Debug and spectator bindings only fire in their own context, so they never count as clashes.
	static boolean contextOnly(KeyMapping k) {
		return k.getCategory() == KeyMapping.Category.DEBUG || k.getCategory() == KeyMapping.Category.SPECTATOR;
	}

	/** Help keys of the cosy add-ons may share a key; that is not reported as a clash. */
	static boolean sharedOnPurpose(KeyMapping a, KeyMapping b) {
		// Both names must match; \w+ needs at least one word character, so key.cosyfoo.help
		// matches but key.cosy.help does not.
		return a.getName().matches("key\\.cosy\\w+\\.help") && b.getName().matches("key\\.cosy\\w+\\.help");
	}

	/**
	 * Candidates in order of preference; freeKey prefixes each with "key.keyboard.".
	 */
	private static final String[] FREE = {"z", "x", "c", "v", "n", "m", "u", "y",
		"o", "p", "k", "r", "comma", "period", "semicolon", "apostrophe", "left.bracket", "right.bracket",
		"f6", "f7", "f8", "f9", "f10"};

	/** The first key from FREE nobody is using: letters, then punctuation, then F6-F10. Null when
	 * all of them are taken. */
	static String freeKey(List<String> taken) {
		for (var f : FREE) {
			String k = "key.keyboard." + f;
			// Compared against saveString values, so the names in taken must use the same format.
			if (!taken.contains(k)) return k;
		}
		return null;
	}

	/** Moves the key to its suggested free key, if it has one. */
	public void fix(KeyMapping k) {
		// A key with no suggestion is left unchanged.
		String to = fixes.get(k);
		if (to != null) set(k, InputConstants.getKey(to));
	}

	/**
	 * The snapshot is taken before the first change, finish applies and saves it, and the layout
	 * is recorded as a preset id or "custom" when the bindings match no preset; build then
	 * refreshes clashes.
	 */
	private void set(KeyMapping k, InputConstants.Key key) {
		Layouts.backupOnce();
		k.setKey(key);
		Layouts.finish();
		Layouts.Layout now = Layouts.current();
		Settings s = Settings.get();
		s.layout = now == null ? "custom" : now.id;
		s.save();
		build();
	}

	public void startRebind(KeyMapping k) {
		waiting = k;
	}

	@Override
	public boolean keyPressed(KeyEvent e) {
		if (waiting != null) {
			set(waiting, e.isEscape() ? InputConstants.UNKNOWN : InputConstants.getKey(e));
			waiting = null;
			return true;
		}
		return super.keyPressed(e);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
		if (waiting != null) {
			set(waiting, InputConstants.Type.MOUSE.getOrCreate(e.button()));
			waiting = null;
			return true;
		}
		// List rows only take left clicks below the controls, so rows scrolled under the top bar
		// can't be hit.
		if (super.mouseClicked(e, doubleClick)) return true;
		//widgets first, then the drawn list rows
		return e.isLeftMouse() && e.y() >= listTop && hits.click(e.x(), e.y());
	}

	public boolean mouseScrolled(double mx, double my, double sx, double sy) {
		// Scrolling stops once the last row reaches the bottom; with 600 px of rows and 300 px
		// visible, max is 300.
		int max = Math.max(0, contentH - (bottom - 4 - listTop));
		// One wheel notch moves 24 px; scrolling up (positive sy) lowers the offset.
		scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(sy) * 24));
		return true;
	}

	/** Scrolls the list so the row for the named key sits near the top. */
	public void reveal(String name) {
		// Adds up the heights of the rows above the target and leaves 20 px of context; an unknown
		// name leaves scroll unchanged.
		int y = 0;
		for (var o : rows) {
			if (o instanceof KeyMapping k && k.getName().equals(name)) {
				scroll = Math.max(0, y - 20);
				return;
			}
			y += rowH(o);
		}
	}

	private int rowH(Object o) {
		// Heights: header 17, key row 14, clashing row 25 to fit the second line; row() draws
		// within these sizes.
		return o instanceof KeyMapping k ? (clashes.containsKey(k) ? 25 : 14) : 17;
	}

	@Override
	public void onClose() {
		minecraft.gui.setScreen(parent);
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor g) {
		super.extractBackground(g);
		Ui.panel(g, left, top, right, bottom);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g) {
		// Cleared before drawing so only controls drawn in this frame are clickable.
		hits.list.clear();
		super.extractRenderState(g);

		int n = 0;
		// Counts keys involved in a clash, not pairs: two keys sharing one key give 2.
		for (var v : clashes.values()) if (!v.isEmpty()) n++;
		g.text(font, title, left + 10, top + 7, Ui.TEXT, false);
		Component status = n == 0
			? Component.translatable("gui.cosycontrols.no_clash")
			: Component.translatable("gui.cosycontrols.clash_count", n);
		g.text(font, status, left + 20 + font.width(title), top + 7, n == 0 ? Ui.GREEN : Ui.RED, false);
		g.text(font, Component.translatable("gui.cosycontrols.reset_to"), left + 10, top + 31, Ui.SOFT, false);

		// the list, clipped to what is between the controls and the bottom edge
		int listBottom = bottom - 4;
		g.enableScissor(left, listTop, right, listBottom);
		int y = listTop - scroll;
		int chipX = right - 120;
		int mx = g.mouseX(), my = g.mouseY();
		// Every row is counted, even those scrolled off screen, so mouseScrolled knows the full
		// height.
		contentH = 0;
		for (var o : rows) {
			int h = rowH(o);
			contentH += h;
			// Only rows whose top edge is inside the list are drawn and made clickable; the
			// scissor clips the lower part of the last one.
			if (y >= listTop && y <= listBottom) {
				if (o instanceof KeyMapping.Category c) {
					g.text(font, c.label(), left + 10, y + 5, Ui.SOFT, false);
					g.fill(left + 10, y + 15, right - 10, y + 16, 0xFFE3D3B6);
				} else if (o instanceof KeyMapping k) {
					row(g, k, y, chipX, mx, my);
				}
			}
			y += h;
		}
		g.disableScissor();
	}

	private void row(GuiGraphicsExtractor g, KeyMapping k, int y, int chipX, int mx, int my) {
		List<KeyMapping> others = clashes.get(k);
		// Entries are created only when a clash is added, so presence in the map means at least
		// one clash.
		boolean clash = others != null;
		if (clash) g.fill(left + 6, y, right - 6, y + 24, Ui.RED_BG);
		g.text(font, Component.translatable(k.getName()), left + 14, y + 3,
			clash ? Ui.RED : Ui.TEXT, false);

		//the key chip; clicking it starts a rebind
		String key = waiting == k ? "> press a key <" : KeyNames.name(k);
		int edge = waiting == k ? Ui.BLUE : clash ? Ui.RED : k.isDefault() ? 0xFFB9A889 : Ui.GOLD;
		int cw = Ui.chip(g, font, key, chipX, y + 3, edge);
		// The click area is at least 100 px wide, so short key names are still easy to hit.
		hits.add("key." + k.getName(), chipX - 1, y, Math.max(cw, 100), 13, () -> startRebind(k));

		if (clash) {
			StringBuilder names = new StringBuilder();
			// Joins the clashing actions' translated names with commas.
			for (var o : others) names.append(names.length() == 0 ? "" : ", ")
				.append(Component.translatable(o.getName()).getString());
			String fixTo = fixes.get(k);
			Component line = fixTo == null
				? Component.translatable("gui.cosycontrols.also_used", names.toString())
				: Component.translatable("gui.cosycontrols.also_used_fix", names.toString(),
					KeyNames.name(InputConstants.getKey(fixTo)));
			g.text(font, line, left + 14, y + 14, Ui.RED, false);
			if (fixTo != null) {
				// The fix button sits 6 px after the end of the text line, which starts at left +
				// 14.
				int fx = left + 20 + font.width(line);
				Component fix = Component.translatable("gui.cosycontrols.fix");
				int fw = font.width(fix) + 8;
				// The hover test uses the same rectangle that is filled and registered below.
				boolean over = mx >= fx && mx < fx + fw && my >= y + 12 && my < y + 23;
				g.fill(fx, y + 12, fx + fw, y + 23, over ? 0xFF6FB05E : Ui.GREEN);
				g.text(font, fix, fx + 4, y + 14, 0xFFFFFFFF, false);
				hits.add("fix." + k.getName(), fx, y + 12, fw, 11, () -> fix(k));
			}
		}
	}
}
