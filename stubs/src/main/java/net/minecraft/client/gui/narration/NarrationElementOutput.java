/* Stand-in for Minecraft's NarrationElementOutput: what a widget tells the narrator; the stand-in keeps the title. */
package net.minecraft.client.gui.narration;

public class NarrationElementOutput {
    public String title = "";
}
