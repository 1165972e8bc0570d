/* Stand-in for Minecraft's Registry: entries by id in registration order, with tags; an unknown id is registered when first used. */
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new IdentityHashMap<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final Function<Identifier, T> factory;
    /** Tag id to the ids of its members. */
    public final Map<Identifier, Set<Identifier>> tags = new HashMap<>();

    public Registry(Function<Identifier, T> factory) { this.factory = factory; }

    public synchronized T get(Identifier id) {
        return byId.computeIfAbsent(id, i -> {
            T t = factory.apply(i);
            keys.put(t, i);
            ids.put(t, ids.size());
            return t;
        });
    }

    public Identifier getKey(T value) { return keys.get(value); }
    public int getId(T value) { return ids.getOrDefault(value, -1); }

    public boolean isIn(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag.location(), Set.of()).contains(getKey(value));
    }
}
