/* Stand-in for Minecraft's Holder: a registered value that can be asked about its tags. */
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public record Holder<T>(Registry<T> registry, T value) {
    public boolean is(TagKey<T> tag) { return registry.isIn(tag, value); }
}
