/*
 * Shows the mod's on/off options on a centred panel, each toggle flipping a field of the shared
 * Settings, saving at once and relabelling itself. The sort and fast-move toggles are disabled and
 * relabelled when Clashes names another mod, and a red note per clash is drawn below the buttons.
 * init rebuilds buttons and notes on each call; Done returns to the parent.
 */
package com.beldalio.cosycontrols;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Cosy Controls' own settings, separate from Vanilla's Options.
 */
public class SettingsScreen extends Screen {
	private final Screen parent;
	private int pw;
	private int ph;
	private int left;
	private int top;

	private final List<Component[]> notes = new ArrayList<>();

	/**
	 * Every button made by toggle in the latest init, in creation order; the unfade and sort-by
	 * buttons are not in it.
	 */
	public final List<Button> toggles = new ArrayList<>();

	public SettingsScreen(Screen parent) {
		super(Component.translatable("gui.cosycontrols.settings_title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		this.pw = Math.min(340, this.width - 8);
		this.ph = Math.min(236, this.height - 8);
		this.left = (this.width - this.pw) / 2;
		this.top = (this.height - this.ph) / 2;
		// init runs again on resize, so the list is emptied before buttons are rebuilt.
		this.toggles.clear();

		Settings s = Settings.get();
		int y = this.top + 30;
		int bw = this.pw - 20;

		toggle("hints", () -> s.hints, v -> s.hints = v, y, bw);
		y += 22;
		toggle("fade", () -> s.fadeLearned, v -> s.fadeLearned = v, y, bw / 2 - 2);
		this.addRenderableWidget(Button.builder(Component.translatable("gui.cosycontrols.opt.unfade"), b -> {
			s.hintUses.clear();
			s.save();
			// Disabled after one use until the screen is rebuilt.
			b.active = false;
		}).bounds(this.left + 10 + bw / 2 + 2, y, bw / 2 - 2, 20).build());

		// The extra 4 px gap sets the inventory options apart from the hint options.
		y += 26;
		toggle("search", () -> s.search, v -> s.search = v, y, bw);
		y += 22;
		Button sortButton = toggle("sort", () -> s.sort, v -> s.sort = v, y, bw / 2 - 2);
		this.addRenderableWidget(Button.builder(sortLabel(s), b -> {
			s.sortByName = !s.sortByName;
			s.save();
			b.setMessage(sortLabel(s));
		}).bounds(this.left + 10 + bw / 2 + 2, y, bw / 2 - 2, 20).build());
		y += 22;
		toggle("hotbar", () -> s.sortHotbar, v -> s.sortHotbar = v, y, bw);
		y += 22;
		Button fastButton = toggle("fast", () -> s.fastMoves, v -> s.fastMoves = v, y, bw);

		// Options another mod already provides: disable them and name that mod in a note
		this.notes.clear();
		// Each returns the clashing mod's name or null; only the button's state and label change,
		// the stored value is left as it is.
		String sortClash = Clashes.sort();
		String fastClash = Clashes.fastMoves();
		if (sortClash != null) {
			sortButton.active = false;
			sortButton.setMessage(Component.translatable("gui.cosycontrols.opt.sort.off", sortClash));
			this.notes.add(new Component[]{Component.translatable("gui.cosycontrols.clash.sort", sortClash)});
		}
		if (fastClash != null) {
			fastButton.active = false;
			fastButton.setMessage(Component.translatable("gui.cosycontrols.opt.fast.off", fastClash));
			this.notes.add(new Component[]{Component.translatable("gui.cosycontrols.clash.fast", fastClash)});
		}

		this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
			.bounds(this.left + this.pw / 2 - 50, this.top + this.ph - 26, 100, 20).build());
	}

	private Component sortLabel(Settings s) {
		return Component.translatable("gui.cosycontrols.opt.sortby",
			Component.translatable(s.sortByName ? "gui.cosycontrols.by_name" : "gui.cosycontrols.by_category"));
	}

	private Button toggle(String key, BooleanSupplier get,
						  Consumer<Boolean> set, int y, int w) {
		// Reads through get on every press, so the flip and new label follow the field's current
		// value.
		Button button = Button.builder(label(key, get.getAsBoolean()), b -> {
			set.accept(!get.getAsBoolean());
			Settings.get().save();
			b.setMessage(label(key, get.getAsBoolean()));
		}).bounds(this.left + 10, y, w, 20).build();
		this.toggles.add(button);
		return this.addRenderableWidget(button);
	}

	private static Component label(String key, boolean on) {
		return Component.translatable("gui.cosycontrols.opt." + key,
			Component.translatable(on ? "options.on" : "options.off"));
	}

	/**
	 * Plain strings of the clash notes, in the order added.
	 */
	public List<String> noteText() {
		List<String> out = new ArrayList<>();
		for (Component[] n : this.notes) {
			out.add(n[0].getString());
		}
		return out;
	}

	@Override
	public void onClose() {
		this.minecraft.gui.setScreen(this.parent);
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor graphics) {
		super.extractBackground(graphics);
		Ui.panel(graphics, this.left, this.top, this.left + this.pw, this.top + this.ph);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics) {
		super.extractRenderState(graphics);
		graphics.text(this.font, this.title, this.left + 10, this.top + 7, Ui.TEXT, false);

		// Notes start at top + 168, 4 px under the last toggle row, which spans top + 144 to top +
		// 164; each note gets 20 px.
		int y = this.top + 30 + 110 + 4 + 24;
		for (Component[] note : this.notes) {
			graphics.textWithWordWrap(this.font, note[0], this.left + 10, y,
				this.pw - 20, Ui.RED, false);
			y += 20;
		}
	}
}
