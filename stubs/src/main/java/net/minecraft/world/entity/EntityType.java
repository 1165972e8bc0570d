/* Stand-in for Minecraft's EntityType: a registered kind of entity. */
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class EntityType<T> {
    public Holder<EntityType<?>> builtInRegistryHolder() { return new Holder<>(BuiltInRegistries.ENTITY_TYPE, this); }
}
