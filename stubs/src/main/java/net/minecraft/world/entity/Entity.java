/* Stand-in for Minecraft's Entity: something in the world with a type, a name and maybe a vehicle. */
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class Entity {
    private final EntityType<?> type;
    private Entity vehicle;

    public Entity(EntityType<?> type) { this.type = type; }

    public EntityType<?> getType() { return type; }
    public Entity getVehicle() { return vehicle; }
    public void startRiding(Entity vehicle) { this.vehicle = vehicle; }

    public Component getName() {
        var id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
    }
}
