/* Stand-in for Minecraft's BuiltInRegistries: items, blocks and entity types, with tags, from the stand-in's vanilla.json. */
package net.minecraft.core.registries;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    /** The vanilla data: creative tabs, stack sizes, food, bundles and tags. */
    public static final JsonObject DATA;

    static {
        try (var in = new InputStreamReader(BuiltInRegistries.class.getResourceAsStream("/standin/vanilla.json"), StandardCharsets.UTF_8)) {
            DATA = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Unlike Minecraft, which registers a fixed set of items at startup, any id makes an item here
     * on first lookup, taking its data from vanilla.json and a stack size of 64 when none is
     * listed.
     */
    public static final Registry<Item> ITEM = new Registry<>(id -> {
        var stacks = DATA.getAsJsonObject("max_stack");
        String s = id.toString();
        return new Item(stacks.has(s) ? stacks.get(s).getAsInt() : 64, contains("food", s), contains("bundles", s));
    });
    public static final Registry<Block> BLOCK = new Registry<>(id -> new Block());
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(id -> new EntityType<>());

    static {
        tags(ITEM, "item_tags");
        tags(BLOCK, "block_tags");
        tags(ENTITY_TYPE, "entity_tags");
    }

    private static boolean contains(String list, String id) {
        for (var e : DATA.getAsJsonArray(list)) if (e.getAsString().equals(id)) return true;
        return false;
    }

    private static void tags(Registry<?> registry, String name) {
        for (var e : DATA.getAsJsonObject(name).entrySet()) {
            var members = new HashSet<Identifier>();
            for (var m : e.getValue().getAsJsonArray()) members.add(Identifier.parse(m.getAsString()));
            registry.tags.put(Identifier.parse(e.getKey()), members);
        }
    }
}
