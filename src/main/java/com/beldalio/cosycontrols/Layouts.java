/*
 * Applies the three layout presets to the movement and common action bindings, detects which
 * preset the current bindings match, and can restore the player's earlier keys. Every change calls
 * backupOnce first, so the stored snapshot holds the bindings from before any change made here.
 * Every change ends with finish, which rebuilds the key lookup and saves the game options. The
 * chosen layout id and the snapshot are kept in Settings.
 */
package com.beldalio.cosycontrols;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/** Key layout presets, plus a backup and restore of the player's own bindings. */
public final class Layouts {
	private Layouts() {
	}

	/**
	 * byId returns null for an id that matches no preset.
	 */
	public enum Layout {
		/** Out of the box Minecraft. */
		CLASSIC("classic"),
		/** WASD movement, shift to sprint, control to crouch. */
		MODERN("modern"),
		/** Movement moved to IJKL, for left-handed players. */
		LEFTY("lefty");

		public final String id;

		Layout(String id) {
			this.id = id;
		}

		public static Layout byId(String id) {
			for (var l : values()) if (l.id.equals(id)) return l;
			return null;
		}
	}

	/** Prefix of keyboard key names. */
	private static final String K = "key.keyboard.";

	/**
	 * One controlled action: a display label, the getter for its Options field, and the key names
	 * it gets under the modern and lefty layouts.
	 */
	public record Row(String label, Function<Options, KeyMapping> mapping, String modern, String lefty) {
	}

	/** The actions a layout controls. Camera, debug and the player slots stay where they were. */
	public static final List<Row> ROWS = List.of(
		new Row("Forward", o -> o.keyUp, K + "w", K + "i"),
		new Row("Left", o -> o.keyLeft, K + "a", K + "j"),
		new Row("Back", o -> o.keyDown, K + "s", K + "k"),
		new Row("Right", o -> o.keyRight, K + "d", K + "l"),
		new Row("Jump", o -> o.keyJump, K + "space", K + "space"),
		new Row("Sprint", o -> o.keySprint, K + "left.shift", K + "right.shift"),
		new Row("Crouch", o -> o.keyShift, K + "left.control", K + "right.control"),
		new Row("Inventory", o -> o.keyInventory, K + "tab", K + "o"),
		new Row("Player list", o -> o.keyPlayerList, K + "left.alt", K + "right.alt"),
		new Row("Chat", o -> o.keyChat, K + "enter", K + "enter"),
		new Row("Drop", o -> o.keyDrop, K + "q", K + "y"),
		new Row("Swap hands", o -> o.keySwapOffhand, K + "f", K + "n"),
		new Row("Advancements", o -> o.keyAdvancements, K + "l", K + "m")
	);

	/** The key name a layout gives one action. */
	public static String keyFor(Row r, Layout l, Options o) {
		// CLASSIC is read from each mapping's default key, so it has no stored key names.
		return switch (l) {
			case CLASSIC -> r.mapping().apply(o).getDefaultKey().getName();
			case MODERN -> r.modern();
			case LEFTY -> r.lefty();
		};
	}

	/** True when anything is bound away from its default. */
	public static boolean hasCustomKeys() {
		for (KeyMapping k : Minecraft.getInstance().options.keyMappings) {
			if (!k.isDefault()) return true;
		}
		return false;
	}

	/** Which layout the current bindings are, or null when you have customised. */
	public static Layout current() {
		Options o = Minecraft.getInstance().options;
		for (var l : Layout.values()) {
			boolean all = true;
			// A layout matches only when every row's saved key equals its preset key; bindings
			// outside ROWS are ignored, and the first match in enum order wins.
			for (var r : ROWS) all &= r.mapping().apply(o).saveString().equals(keyFor(r, l, o));
			if (all) return l;
		}
		return null;
	}

	/** Our shadow copy, taken once: the options the player had before we ever touched them. */
	public static void backupOnce() {
		Settings s = Settings.get();
		// An existing snapshot is never overwritten, so it keeps the keys from before the first
		// change.
		if (!s.oldKeys.isEmpty()) return;
		for (var k : Minecraft.getInstance().options.keyMappings) {
			s.oldKeys.put(k.getName(), k.saveString());
		}
		s.save();
		try {
			// The options file is also copied into the config directory; a failure is only logged,
			// so the binding change still goes ahead.
			Path opts = Minecraft.getInstance().gameDirectory.toPath().resolve("options.txt");
			if (Files.exists(opts)) {
				Files.copy(opts, FabricLoader.getInstance().getConfigDir().resolve("cosycontrols-options-backup.txt"),
					StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (Exception e) {
			CosyControls.LOG.warn("Cosy Controls could not copy options.txt: {}", e.toString());
		}
	}

	public static void apply(Layout l) {
		Minecraft mc = Minecraft.getInstance();
		backupOnce();
		for (var r : ROWS) {
			r.mapping().apply(mc.options).setKey(InputConstants.getKey(keyFor(r, l, mc.options)));
		}
		finish();
		Settings s = Settings.get();
		s.layout = l.id;
		// Applying any layout counts as having made a choice in the picker.
		s.pickerDone = true;
		s.save();
		CosyControls.LOG.info("Cosy Controls: layout {} applied", l.id);
	}

	/** Start the chosen layout from a clean slate: every binding back to default, then the preset. */
	public static void resetAll(Layout l) {
		backupOnce();
		// Resetting everything first means bindings outside ROWS also return to default; the
		// backupOnce inside apply then does nothing.
		for (KeyMapping k : Minecraft.getInstance().options.keyMappings) k.setKey(k.getDefaultKey());
		apply(l);
	}

	/** Whether there is a before to go back to. */
	public static boolean hasBackup() {
		return !Settings.get().oldKeys.isEmpty();
	}

	/** Put back what the keys were before we first touched them. */
	public static boolean restoreOld() {
		Settings s = Settings.get();
		if (s.oldKeys.isEmpty()) return false;
		Map<String, String> old = new LinkedHashMap<>(s.oldKeys);
		for (var k : Minecraft.getInstance().options.keyMappings) {
			// Only bindings present in the snapshot are changed; keys added since it was taken
			// keep their current binding.
			String v = old.get(k.getName());
			if (v != null) k.setKey(InputConstants.getKey(v));
		}
		finish();
		// The restored keys may happen to match a preset, so the layout is detected again instead
		// of always being set to custom.
		Layout now = current();
		s.layout = now == null ? "custom" : now.id;
		s.pickerDone = true;
		s.save();
		return true;
	}

	/** Settle the binding change: rebuild the keymap, write it out, recalculate the hint triggers. */
	public static void finish() {
		// Rebuilds the lookup from pressed key to binding so new keys work right away, then writes
		// the options to disk.
		KeyMapping.resetMapping();
		Minecraft.getInstance().options.save();
		Hints.keysChanged();
	}
}
