/*
 * Holds the mod's options as one shared instance, loaded lazily from cosycontrols.json in the
 * Fabric config folder by get and written whole by save; screens change its public fields and then
 * call save.
 */
package com.beldalio.cosycontrols;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Cosy Controls settings, written to config/cosycontrols.json.
 */
public final class Settings {
	/** The picker has been shown once. */
	public boolean pickerDone = false;

	/** The chosen layout id, or "custom" for the player's own keys. */
	public String layout = "classic";

	/** Our own copy of what each keybind was worth before we rewrote it. */
	public Map<String, String> oldKeys = new LinkedHashMap<>();

	/** Show hint captions on the inventory. */
	public boolean hints = true;

	/** Fade a hint once the action has been learned. */
	public boolean fadeLearned = true;

	/** Uses counted per hint id. */
	public Map<String, Integer> hintUses = new LinkedHashMap<>();

	/** The inventory search field. */
	public boolean search = true;

	/** The inventory sort button. */
	public boolean sort = true;

	/** Sort by name instead of by creative-tab order. */
	public boolean sortByName = false;

	/** Also sort the hotbar row. */
	public boolean sortHotbar = false;

	/** Fast item moves between storage and inventory. */
	public boolean fastMoves = true;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static Settings state;
	public static Path file = FabricLoader.getInstance().getConfigDir().resolve("cosycontrols.json");

	public static Settings get() {
		if (state == null) {
			state = new Settings();
			try {
				if (Files.exists(file)) {
					// Gson builds the object through the no-argument constructor, so fields absent
					// from the file keep their defaults; a file parsing to null leaves the fresh
					// defaults.
					Settings loaded = GSON.fromJson(Files.readString(file), Settings.class);
					if (loaded != null) {
						state = loaded;
					}
				}
			} catch (Exception exception) {
				// A read or parse failure only logs and keeps the defaults.
				CosyControls.LOG.warn("Cosy Controls settings could not be read, starting fresh: {}", exception.toString());
			}
			// A file can hold null maps
			if (state.oldKeys == null) {
				state.oldKeys = new LinkedHashMap<>();
			}
			if (state.hintUses == null) {
				state.hintUses = new LinkedHashMap<>();
			}
		}
		return state;
	}

	public static void reset() {
		// Replaces the shared instance with defaults and writes them at once; objects fetched
		// earlier from get are no longer the shared one.
		state = new Settings();
		state.save();
	}

	public void save() {
		try {
			// Creates the config folder if needed; failures are logged, not thrown, so changes
			// stay in memory only.
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(this));
		} catch (Exception exception) {
			CosyControls.LOG.warn("Cosy Controls settings could not be saved: {}", exception.toString());
		}
	}
}
