/* Stand-in for Minecraft's ScreenRectangle: a screen area given by its top-left corner and size. */
package net.minecraft.client.gui.navigation;

public record ScreenRectangle(int left, int top, int width, int height) {}
