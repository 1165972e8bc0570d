/* Stand-in for Minecraft's BlockState: a block as placed in the world. */
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isIn(tag, getBlock); }
}
