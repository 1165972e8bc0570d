/* Stand-in for Minecraft's Options: the vanilla key bindings, saved to and read from options.txt. */
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping.Category;

/**
 * Builds the vanilla key bindings through key(), which also registers each one in KeyMapping's
 * global table. The constructor then fixes keyMappings as the field bindings followed by the nine
 * hotbar slots, and reads options.txt last. Unlike the game's options, only key bindings are kept
 * here.
 */
public class Options {
    private static final String K = "key.keyboard.";
    private final Path file;
    private final List<KeyMapping> all = new ArrayList<>();

    public final KeyMapping keyUp = key("key.forward", K + "w", Category.MOVEMENT);
    public final KeyMapping keyLeft = key("key.left", K + "a", Category.MOVEMENT);
    public final KeyMapping keyDown = key("key.back", K + "s", Category.MOVEMENT);
    public final KeyMapping keyRight = key("key.right", K + "d", Category.MOVEMENT);
    public final KeyMapping keyJump = key("key.jump", K + "space", Category.MOVEMENT);
    public final KeyMapping keyShift = key("key.sneak", K + "left.shift", Category.MOVEMENT);
    public final KeyMapping keySprint = key("key.sprint", K + "left.control", Category.MOVEMENT);
    public final KeyMapping keyInventory = key("key.inventory", K + "e", Category.INVENTORY);
    public final KeyMapping keySwapOffhand = key("key.swapOffhand", K + "f", Category.INVENTORY);
    public final KeyMapping keyDrop = key("key.drop", K + "q", Category.INVENTORY);
    public final KeyMapping keyUse = key("key.use", "key.mouse.right", Category.GAMEPLAY);
    public final KeyMapping keyAttack = key("key.attack", "key.mouse.left", Category.GAMEPLAY);
    public final KeyMapping keyPickItem = key("key.pickItem", "key.mouse.middle", Category.GAMEPLAY);
    public final KeyMapping keyChat = key("key.chat", K + "t", Category.MULTIPLAYER);
    public final KeyMapping keyPlayerList = key("key.playerlist", K + "tab", Category.MULTIPLAYER);
    public final KeyMapping keyCommand = key("key.command", K + "slash", Category.MULTIPLAYER);
    public final KeyMapping keyScreenshot = key("key.screenshot", K + "f2", Category.MISC);
    public final KeyMapping keyTogglePerspective = key("key.togglePerspective", K + "f5", Category.MISC);
    public final KeyMapping keyAdvancements = key("key.advancements", K + "l", Category.MISC);
    public final KeyMapping keySpectatorHotbar = key("key.spectatorHotbar", "key.mouse.middle", Category.SPECTATOR);
    public final KeyMapping keyDebugOverlay = key("key.debug.overlay", K + "f3", Category.DEBUG);
    public final KeyMapping keyDebugModifier = key("key.debug.modifier", K + "f3", Category.DEBUG);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public final KeyMapping[] keyMappings;

    public Options(Path gameDirectory) {
        for (int i = 0; i < 9; i++) keyHotbarSlots[i] = key("key.hotbar." + (i + 1), K + (i + 1), Category.INVENTORY);
        keyMappings = all.toArray(new KeyMapping[0]);
        file = gameDirectory.resolve("options.txt");
        load();
    }

    private KeyMapping key(String name, String key, Category category) {
        KeyMapping k = new KeyMapping(name, key, category);
        all.add(k);
        return k;
    }

    /** Reads the key_<name>:<key> lines of options.txt, or writes it on the first start. */
    private void load() {
        try {
            if (!Files.exists(file)) { save(); return; }
            for (String line : Files.readAllLines(file)) {
                int c = line.indexOf(':');
                KeyMapping k = line.startsWith("key_") && c > 0 ? KeyMapping.get(line.substring(4, c)) : null;
                if (k != null) k.setKey(InputConstants.getKey(line.substring(c + 1)));
            }
            // Loading changes keys through setKey only, so the key-to-binding lookup must be
            // rebuilt here, or key presses would still reach the bindings of their default keys.
            KeyMapping.resetMapping();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Only key_ lines are written, so an options.txt saved here holds none of the game's other
     * settings.
     */
    public void save() {
        List<String> lines = new ArrayList<>();
        for (KeyMapping k : keyMappings) lines.add("key_" + k.getName() + ":" + k.saveString());
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
