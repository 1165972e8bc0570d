/* Stand-in for Minecraft's Level: the blocks placed in the world, air elsewhere. */
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BuiltInRegistries.BLOCK.get(Identifier.parse("minecraft:air")).defaultBlockState());
    }

    /** The world's registries; the stand-in has only the built-in ones. */
    public Object registryAccess() { return null; }
}
