/* Stand-in for Minecraft's ClientPacketListener: the connection to the world; only its feature flags are asked for. */
package net.minecraft.client.multiplayer;

import java.util.Set;

public class ClientPacketListener {
    public Set<String> enabledFeatures() { return Set.of("minecraft:vanilla"); }
}
