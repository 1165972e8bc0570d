/* Stand-in for Minecraft's BlockPos: a block position in the world. */
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {}
