/* Stand-in for Minecraft's Language: English texts from every assets/<namespace>/lang/en_us.json on the classpath. */
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private Language() {}

    private static Map<String, String> texts;

    /**
     * Only en_us files are read, once, whatever language the game is set to.
     */
    public static synchronized String get(String key) {
        if (texts == null) {
            texts = new HashMap<>();
            ResourceManager.CLASSPATH.listResources("lang", id -> id.getPath().endsWith("/en_us.json")).values().forEach(r ->
                    JsonParser.parseString(r.readAllAsString()).getAsJsonObject().entrySet()
                            .forEach(e -> texts.put(e.getKey(), e.getValue().getAsString())));
        }
        return texts.get(key);
    }
}
