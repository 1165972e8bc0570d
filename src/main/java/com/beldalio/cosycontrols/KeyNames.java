/*
 * Turns key bindings into short readable labels and resolves spec strings naming actions, like
 * "jump" or "sneak+use", to the game's live KeyMapping objects. resolve expands aggregate names,
 * splits on '+' for keys pressed together or '/' for alternatives, looks up each part through
 * mapping, then labels it through name.
 */
package com.beldalio.cosycontrols;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/** Readable key names and resolution of key specs to the live bindings. */
public final class KeyNames {
	private KeyNames() {}

	public static String name(InputConstants.Key key) {
		// Null and unbound keys both become "(no key)".
		if (key == null || key.equals(InputConstants.UNKNOWN)) return "(no key)";
		String n = key.getName();
		return switch (n) {
			case "key.mouse.left" -> "Left-click";
			case "key.mouse.right" -> "Right-click";
			case "key.mouse.middle" -> "Middle-click";
			case "key.keyboard.left.shift" -> "Shift";
			case "key.keyboard.right.shift" -> "Right Shift";
			case "key.keyboard.left.control" -> "Ctrl";
			case "key.keyboard.right.control" -> "Right Ctrl";
			case "key.keyboard.left.alt" -> "Alt";
			case "key.keyboard.right.alt" -> "Right Alt";
			case "key.keyboard.space" -> "Space";
			case "key.keyboard.enter" -> "Enter";
			case "key.keyboard.tab" -> "Tab";
			default -> { // single letters are uppercased
				String d = key.getDisplayName().getString();
				// Falls back to the game's display name, uppercasing single characters, so "w"
				// becomes "W".
				yield d.length() == 1 ? d.toUpperCase() : d;
			}
		};
	}

	public static String name(KeyMapping k) {
		// Reads the key from the mapping's save string, so the label follows the current binding.
		return name(InputConstants.getKey(k.saveString()));
	}

	/** The KeyMapping a spec names, or null if it doesn't resolve. */
	public static KeyMapping mapping(String spec) {
		Options o = Minecraft.getInstance().options;
		return switch (spec) {
			case "use" -> o.keyUse;
			case "attack" -> o.keyAttack;
			case "sneak", "crouch" -> o.keyShift;
			case "jump" -> o.keyJump;
			case "sprint" -> o.keySprint;
			case "forward" -> o.keyUp;
			case "back" -> o.keyDown;
			case "left" -> o.keyLeft;
			case "right" -> o.keyRight;
			case "inventory" -> o.keyInventory;
			case "drop" -> o.keyDrop;
			case "swap" -> o.keySwapOffhand;
			case "pick" -> o.keyPickItem;
			case "chat" -> o.keyChat;
			// Any other spec is looked up as a mapping name, which may give null.
			default -> KeyMapping.get(spec);
		};
	}

	/** Display text and the mappings a spec resolves to; combo when the keys are pressed together. */
	public record Resolved(String text, List<KeyMapping> keys, boolean combo) {}

	public static Resolved resolve(String spec) {
		// Aggregate names expand to their alternative keys.
		String s = switch (spec) {
			case "move" -> "forward/left/back/right";
			case "steer" -> "left/right";
			case "drive" -> "forward/back";
			default -> spec;
		};
		// With any '+' the spec splits only on '+', so a '/' inside a part stays in it.
		boolean combo = s.contains("+");
		String[] parts = s.split(combo ? "\\+" : "/");
		var keys = new ArrayList<KeyMapping>();
		var names = new ArrayList<String>();
		boolean allSingle = true;
		for (String p : parts) {
			KeyMapping k = mapping(p.trim());
			// One unresolved part makes the whole spec resolve to null.
			if (k == null) return null;
			keys.add(k);
			String n = name(k);
			names.add(n);
			allSingle &= n.length() == 1;
		}
		// Four one-character names join with no separator, so "move" with keys named W, A, S, D
		// reads "WASD"; a combo reads like "Shift + Right-click".
		String text = combo ? String.join(" + ", names)
				: allSingle && names.size() == 4 ? String.join("", names) // WASD, not W / A / S / D
						: String.join(" / ", names);
		return new Resolved(text, keys, combo);
	}
}
