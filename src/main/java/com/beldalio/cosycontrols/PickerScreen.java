/*
 * Lets the player pick one of the key layouts from a centred panel of three cards, each with a
 * miniature keyboard and a legend of its bindings. From the same panel the player can apply the
 * layout, restore earlier keys, or open the key and settings screens. The constructor fixes the
 * custom flag and the starting selection, and refresh keeps the first button's label and the
 * restore button's state in step with the selection. Each render clears and re-registers the card
 * hit areas, which mouseClicked consults after the widgets. Closing through onClose marks the
 * picker done in Settings and returns to the parent screen.
 */
package com.beldalio.cosycontrols;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * The layout picker.
 *
 * <p>Not full screen: it sits as a small panel over the dimmed background.
 * A first start pre-selects Modern. Custom keys appear as the Classic card
 * and are left untouched when kept.
 */
public class PickerScreen extends Screen {
	private final Screen parent;
	private final boolean firstStart;
	/**
	 * True when custom keys are in use and the current layout is neither Modern nor Lefty; fixed
	 * for the screen's life, it turns the Classic card into a keep card showing live bindings.
	 */
	private final boolean custom;
	private Layouts.Layout chosen;

	private int pw;
	private int ph;
	private int left;
	private int top;
	private final Ui.Hits hits = new Ui.Hits();
	private Button use;
	private Button restore;

	public static final SystemToast.SystemToastId TOAST = new SystemToast.SystemToastId(6_000L);

	public PickerScreen(Screen parent, boolean firstStart) {
		super(Component.translatable("gui.cosycontrols.layouts"));
		this.parent = parent;
		this.firstStart = firstStart;
		this.custom = Layouts.hasCustomKeys() && Layouts.current() != Layouts.Layout.MODERN
			&& Layouts.current() != Layouts.Layout.LEFTY;
		// Start selection: Classic when custom, else the current layout unless it is null or
		// Classic, else Modern on a first start and Classic after.
		Layouts.Layout current = Layouts.current();
		// Custom keys are shown on the Classic card, so that card starts selected
		this.chosen = custom
			? Layouts.Layout.CLASSIC
			: (current != null && current != Layouts.Layout.CLASSIC ? current
				: (firstStart ? Layouts.Layout.MODERN : Layouts.Layout.CLASSIC));
	}

	public Layouts.Layout chosen() {
		return this.chosen;
	}

	public boolean keepsKeys() {
		return this.custom;
	}

	public Ui.Hit hit(String id) {
		return this.hits.get(id);
	}

	@Override
	protected void init() {
		// The panel is at most 470 by 262, keeps 4 px free on each side of smaller screens, and is
		// centred; on a 400-wide screen pw is 392 and left is 4.
		this.pw = Math.min(470, this.width - 8);
		this.ph = Math.min(262, this.height - 8);
		this.left = (this.width - this.pw) / 2;
		this.top = (this.height - this.ph) / 2;

		int by = this.top + this.ph - 26;
		// Four equal buttons share the inner width less three 4 px gaps; with pw 470, bw is (470 -
		// 32) / 4 = 109.
		int bw = (this.pw - 20 - 12) / 4;
		this.use = this.addRenderableWidget(Button.builder(Component.empty(),
			button -> choose()).bounds(this.left + 10, by, bw, 20).build());
		this.restore = this.addRenderableWidget(Button.builder(
			Component.translatable("gui.cosycontrols.restore"),
			button -> restore())
			.bounds(this.left + 10 + (bw + 4), by, bw, 20)
			.tooltip(Tooltip.create(Component.translatable("gui.cosycontrols.restore_tip")))
			.build());
		this.addRenderableWidget(Button.builder(
			Component.translatable("gui.cosycontrols.keys"),
			button -> this.minecraft.gui.setScreen(new KeysScreen(this)))
			.bounds(this.left + 10 + 2 * (bw + 4), by, bw, 20).build());
		this.addRenderableWidget(Button.builder(
			Component.translatable("gui.cosycontrols.settings"),
			button -> this.minecraft.gui.setScreen(new SettingsScreen(this)))
			.bounds(this.left + 10 + 3 * (bw + 4), by, bw, 20).build());
		refresh();
	}

	private void refresh() {
		// Classic selected while custom keys are kept or Classic is already current means choose
		// writes no keys; only the custom case gets the keep label.
		boolean unchanged = this.chosen == Layouts.Layout.CLASSIC
			&& (this.custom || Layouts.current() == Layouts.Layout.CLASSIC);
		this.use.setMessage(Component.translatable(
			unchanged && this.custom ? "gui.cosycontrols.keep" : "gui.cosycontrols.use",
			name(this.chosen)));
		this.restore.active = Layouts.hasBackup();
	}

	private Component name(Layouts.Layout layout) {
		return Component.translatable(
			layout == Layouts.Layout.CLASSIC && this.custom
				? "gui.cosycontrols.layout.keep"
				: "gui.cosycontrols.layout." + layout.id);
	}

	public void choose() {
		Settings settings = Settings.get();
		// Three outcomes: keep custom keys, stay on Classic, or apply the chosen layout; only the
		// last calls Layouts.apply and shows a toast.
		if (this.chosen == Layouts.Layout.CLASSIC && this.custom) {
			// Keeping custom keys: nothing to write, nothing to back up
			settings.pickerDone = true;
			settings.layout = "custom";
			settings.save();
		} else if (this.chosen == Layouts.Layout.CLASSIC
			&& Layouts.current() == Layouts.Layout.CLASSIC) {
			// Already on Classic: nothing to write, nothing to re-say
			settings.pickerDone = true;
			settings.layout = "classic";
			settings.save();
		} else {
			Layouts.apply(this.chosen);
			SystemToast.addOrUpdate(this.minecraft.gui.toastManager(), TOAST,
				Component.translatable("toast.cosycontrols.applied", name(this.chosen)),
				Component.translatable("toast.cosycontrols.applied_text"));
		}
		// Every branch leaves through onClose, which marks the picker done where the apply branch
		// has not.
		this.onClose();
	}

	public void restore() {
		if (Layouts.restoreOld()) {
			SystemToast.addOrUpdate(this.minecraft.gui.toastManager(), TOAST,
				Component.translatable("toast.cosycontrols.restored"),
				Component.translatable("toast.cosycontrols.restored_text"));
			// The selection follows the layout the restored keys match, falling back to the
			// Classic card when current gives null.
			this.chosen = Layouts.current() == null ? Layouts.Layout.CLASSIC : Layouts.current();
			refresh();
		}
	}

	@Override
	public void onClose() {
		Settings settings = Settings.get();
		if (!settings.pickerDone) {
			settings.pickerDone = true;
			settings.save();
		}
		this.minecraft.gui.setScreen(this.parent);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (super.mouseClicked(event, doubleClick)) {
			return true;
		}
		return event.isLeftMouse() && this.hits.click(event.x(), event.y());
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics) {
		// Dimmed background with the panel on top
		super.extractBackground(graphics);
		Ui.panel(graphics, this.left, this.top, this.left + this.pw, this.top + this.ph);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics) {
		// Cleared first because card adds each card's area again on every render; without this the
		// list would grow each frame.
		this.hits.list.clear();
		super.extractRenderState(graphics);

		graphics.text(this.font, Component.translatable(
			this.firstStart ? "gui.cosycontrols.welcome" : "gui.cosycontrols.layouts"),
			this.left + 10, this.top + 7, Ui.TEXT, false);

		Component sub = Component.translatable(this.custom
			? "gui.cosycontrols.custom_note"
			: "gui.cosycontrols.pick_note");
		graphics.textWithWordWrap(this.font, sub, this.left + 10, this.top + 28,
			this.pw - 20, this.custom ? Ui.RED : Ui.SOFT, false);

		// Cards are the first three Layout constants in declaration order, with two 6 px gaps;
		// with pw 470, cardw is 146 and cards start at left+10, left+162 and left+314.
		int cardw = (this.pw - 20 - 12) / 3;
		int cardy = this.top + 50;
		// Leaves 50 px above for title and note and 46 below for the hint line and buttons; ph 262
		// gives 166.
		int cardh = this.ph - 50 - 46;
		Layouts.Layout[] order = Layouts.Layout.values();
		for (int i = 0; i < 3; i++) {
			card(graphics, order[i], this.left + 10 + i * (cardw + 6), cardy, cardw, cardh);
		}

		Component later = Component.translatable("gui.cosycontrols.change_later");
		graphics.text(this.font, later,
			this.left + (this.pw - this.font.width(later)) / 2,
			this.top + this.ph - 40, Ui.SOFT, false);
	}

	private void card(GuiGraphicsExtractor graphics, Layouts.Layout layout, int x, int y, int w, int h) {
		boolean selected = layout == this.chosen;
		// A selected card gets a 2 px gold border, the second fill widening the first; others get
		// a 1 px beige one.
		graphics.fill(x - 1, y - 1, x + w + 1, y + h + 1,
			selected ? Ui.GOLD : 0xFFD9C7A8);
		if (selected) {
			graphics.fill(x - 2, y - 2, x + w + 2, y + h + 2, Ui.GOLD);
		}
		graphics.fill(x, y, x + w, y + h, selected ? 0xFFFFF8E6 : Ui.CARD);

		graphics.text(this.font, name(layout), x + 6, y + 5, Ui.TEXT, false);
		Component blurb = Component.translatable("gui.cosycontrols.blurb."
			+ (layout == Layouts.Layout.CLASSIC && this.custom ? "keep" : layout.id));
		graphics.textWithWordWrap(this.font, blurb, x + 6, y + 16, w - 12, Ui.SOFT, false);

		keyboard(graphics, layout, x + 6, y + 42, w - 12);

		// Legende dynamique : ce que les keybinds font sur CE layout.
		// Les libellés sont traduits (gui.cosycontrols.row.<id>), seules les
		// clés passent par KeyNames.
		int ly = y + 42 + 44 + 6;
		Options options = this.minecraft.options;
		// Each entry pairs a row label name with comma-separated indices into Layouts.ROWS; the
		// key names of all its indices are joined with no separator.
		String[][] legend = {
			{"Move", "0,1,2,3"}, {"Sprint", "5"}, {"Crouch", "6"},
			{"Inventory", "7"}, {"Chat", "9"}
		};
		for (String[] entry : legend) {
			// Stops before a line whose 10 px of text would pass the card's bottom, so short cards
			// show fewer entries.
			if (ly + 10 > y + h) {
				break;
			}
			StringBuilder keys = new StringBuilder();
			for (String index : entry[1].split(",")) {
				Layouts.Row r = Layouts.ROWS.get(Integer.parseInt(index));
				// The keep card shows keys as bound now; other cards show what the layout would
				// bind.
				String saved = layout == Layouts.Layout.CLASSIC && this.custom
					? r.mapping().apply(options).saveString()
					: Layouts.keyFor(r, layout, options);
				keys.append(KeyNames.name(InputConstants.getKey(saved)));
			}
			graphics.text(this.font,
				Component.translatable("gui.cosycontrols.row." + entry[0].toLowerCase(Locale.ROOT)),
				x + 6, ly, Ui.TEXT, false);
			Ui.chip(graphics, this.font, keys.toString(),
				x + w - 8 - this.font.width(keys.toString()) - 6, ly, colour(entry[0]));
			ly += 12;
		}

		// Registered during render so the area matches the drawn card; a click selects it and
		// relabels the use button.
		this.hits.add("card." + layout.id, x, y, w, h, () -> {
			this.chosen = layout;
			refresh();
		});
	}

	private static int colour(String what) {
		return switch (what) {
			case "Move" -> Ui.GREEN;
			case "Sprint", "Crouch" -> Ui.GOLD;
			case "Inventory", "Chat" -> Ui.BLUE;
			default -> Ui.PINK;
		};
	}

	/**
	 * Each cell is a key name as in key.keyboard ids without the prefix, with an optional width in
	 * key units after a colon, 1 by default.
	 */
	private static final String[][] BOARD = {
		{"tab:1.5", "q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
		{"caps.lock:1.8", "a", "s", "d", "f", "g", "h", "j", "k", "l", "semicolon", "enter:1.6"},
		{"left.shift:2.3", "z", "x", "c", "v", "b", "n", "m", "comma", "period", "right.shift:2.1"},
		{"left.control:1.5", "left.alt:1.3", "space:5.6", "right.alt:1.3", "right.control:1.5"}
	};

	// A miniature keyboard: bound keys light up in their group colour,
	// so "the bindings move" is something you can see.
	private void keyboard(GuiGraphicsExtractor graphics, Layouts.Layout layout, int x, int y, int w) {
		Map<String, Integer> hot = new HashMap<>();
		Options options = this.minecraft.options;
		for (int i = 0; i < Layouts.ROWS.size(); i++) {
			Layouts.Row r = Layouts.ROWS.get(i);
			String saved = layout == Layouts.Layout.CLASSIC && this.custom
				? r.mapping().apply(options).saveString()
				: Layouts.keyFor(r, layout, options);
			int colour = i < 5 ? Ui.GREEN
				: (i < 7 ? Ui.GOLD
					: (i < 10 ? Ui.BLUE : Ui.PINK));
			// Stripping the prefix matches BOARD names; putIfAbsent lets the lower row index keep
			// the colour when two rows share a key.
			hot.putIfAbsent(saved.replace("key.keyboard.", ""), colour);
		}

		float unit = w / 12.8f;
		// Key height is capped at 10, so four rows stacked kh + 1 apart take at most 44 px; with w
		// 134, unit is about 10.47 and kh is 9.
		int kh = (int) Math.min(10, unit - 1);
		for (int row = 0; row < BOARD.length; row++) {
			float kx = x;
			for (String cell : BOARD[row]) {
				String[] parts = cell.split(":");
				float kw = parts.length > 1 ? Float.parseFloat(parts[1]) : 1;
				int x0 = Math.round(kx);
				int x1 = Math.round(kx + kw * unit) - 1;
				int ky = y + row * (kh + 1);
				Integer colour = hot.get(parts[0]);
				graphics.fill(x0, ky, x1, ky + kh,
					colour == null ? 0xFFDCCFB8 : colour);
				// Only one-character names get a label, drawn at 0.6 scale near the key's centre
				// inside a pushed matrix so the scale stays local.
				if (parts[0].length() == 1) {
					graphics.pose().pushMatrix();
					graphics.pose().translate(x0 + (x1 - x0) / 2f - 1.6f, ky + kh / 2f - 2.4f);
					graphics.pose().scale(0.6f, 0.6f);
					graphics.text(this.font, parts[0].toUpperCase(), 0, 0,
						colour == null ? 0xFF9C8B70 : 0xFFFFFFFF, false);
					graphics.pose().popMatrix();
				}
				kx += kw * unit;
			}
		}
	}
}
