/* Stand-in for Fabric Loader: the game directory, its config folder, and which mods are loaded. */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.impl.Mixins;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The game directory; the stand-in client sets it before the mod loads. */
    public static Path gameDir = Path.of(System.getProperty("game.dir", "run"));
    /** Mod ids that count as loaded beside those whose fabric.mod.json is on the classpath. */
    public static final Set<String> extraMods = new HashSet<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return gameDir.resolve("config"); }

    public boolean isModLoaded(String id) {
        return extraMods.contains(id) || Mixins.mods().stream().anyMatch(m -> id.equals(m.get("id").getAsString()));
    }
}
