/* Stand-in for Minecraft's GuiGraphicsExtractor: draws a GUI frame with Java2D into an image and lists its texts. */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.imageio.ImageIO;

import org.joml.Matrix3x2fStack;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final BufferedImage image;
    private final Graphics2D g;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final int mouseX, mouseY;
    /** Every text drawn in this frame, in drawing order. */
    public final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height, int mouseX, int mouseY) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(Font.AWT);
        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }
    public int mouseX() { return mouseX; }
    public int mouseY() { return mouseY; }
    public Matrix3x2fStack pose() { return pose; }

    /** The scissor is in screen space, so it is set before the pose. */
    private void transform() {
        int[] s = scissors.peek();
        g.setTransform(new AffineTransform());
        g.setClip(s == null ? null : new java.awt.Rectangle(s[0], s[1], s[2] - s[0], s[3] - s[1]));
        g.setTransform(new AffineTransform(pose.m00, pose.m01, pose.m10, pose.m11, pose.m20, pose.m21));
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        transform();
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void outline(int x, int y, int w, int h, int argb) {
        fill(x, y, x + w, y + 1, argb);
        fill(x, y + h - 1, x + w, y + h, argb);
        fill(x, y + 1, x + 1, y + h - 1, argb);
        fill(x + w - 1, y + 1, x + w, y + h - 1, argb);
    }

    /**
     * The font argument is ignored here: the game draws with the given Font, this stub with the
     * AWT font set in the constructor.
     */
    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        transform();
        texts.add(text);
        if (shadow) { g.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true)); g.drawString(text, x + 1, y + 8); }
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + 7);
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) { text(font, text.getString(), x, y, argb, shadow); }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int argb, boolean shadow) {
        for (String line : font.split(text, width)) { text(font, line, x, y, argb, shadow); y += font.lineHeight; }
    }

    /**
     * The game narrows a new scissor to the one already active; this stub pushes the rectangle as
     * given, ignoring any outer scissor.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) { scissors.push(new int[] {x0, y0, x1, y1}); }
    public void disableScissor() { scissors.pop(); }

    /** Later drawing lies above what was drawn before; Java2D already paints in order. */
    public void nextStratum() {}

    public void save(File png) throws java.io.IOException { ImageIO.write(image, "png", png); }
}
