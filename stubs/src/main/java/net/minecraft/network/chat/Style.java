/* Stand-in for Minecraft's Style: only the text colour that drawing uses. */
package net.minecraft.network.chat;

public record Style(int color) {}
