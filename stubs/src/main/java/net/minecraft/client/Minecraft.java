/* Stand-in for the Minecraft client: its state, the tick, the GUI input and the frame, all headless. */
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * Drives a headless client: tick() runs queued tasks, then the open screen's tick and its
 * after-tick event, then END_CLIENT_TICK, and frame() and the input methods send their work to the
 * open screen and its per-screen events, or to the HUD and KeyMapping.click when no screen is
 * open.
 */
public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory = FabricLoader.gameDir.toFile();
    public final Options options = new Options(FabricLoader.gameDir);
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    /**
     * The GUI size is fixed here, whereas the game takes it from the window size and GUI scale.
     */
    public final int guiWidth = 480, guiHeight = 270;
    public LocalPlayer player;
    public Level level;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public boolean shiftDown;
    public int mouseX, mouseY;
    private final SoundManager sounds = new SoundManager();
    private final List<Runnable> tasks = new ArrayList<>();

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    public ResourceManager getResourceManager() { return ResourceManager.CLASSPATH; }
    public SoundManager getSoundManager() { return sounds; }
    public boolean hasShiftDown() { return shiftDown; }

    /** Runs the task on the next tick, on the client thread. */
    public synchronized void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        List<Runnable> now;
        synchronized (this) { now = new ArrayList<>(tasks); tasks.clear(); }
        now.forEach(Runnable::run);
        Screen s = gui.screen();
        if (s != null) { s.tick(); ScreenEvents.afterTick(s).invoker().afterTick(s); }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void joinWorld() {
        player = new LocalPlayer();
        level = new Level();
        gameMode = new MultiPlayerGameMode();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, this);
    }

    public void leaveWorld() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, this);
        player = null; level = null; gameMode = null; hitResult = null;
    }

    /** The frame: the open screen, or the HUD elements over the world. */
    public GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(guiWidth, guiHeight, mouseX, mouseY);
        Screen s = gui.screen();
        if (s != null) { s.extractRenderState(g); ScreenEvents.afterExtract(s).invoker().afterExtract(s, g); }
        else HudElementRegistry.ELEMENTS.values().forEach(e -> e.extract(g));
        return g;
    }

    /** A key press goes to the open screen, past Fabric's events, or else counts as a game key click. */
    public void keyPress(KeyEvent e) {
        Screen s = gui.screen();
        if (s == null) { KeyMapping.click(com.mojang.blaze3d.platform.InputConstants.getKey(e)); return; }
        if (ScreenEvents.of(s).allowKeyPress.invoker().allowKeyPress(s, e)) s.keyPressed(e);
    }

    public void mouseClick(MouseButtonEvent e) {
        mouseX = (int) e.x(); mouseY = (int) e.y();
        Screen s = gui.screen();
        if (s == null) { KeyMapping.click(com.mojang.blaze3d.platform.InputConstants.Type.MOUSE.getOrCreate(e.button())); return; }
        if (ScreenEvents.of(s).allowMouseClick.invoker().allowMouseClick(s, e)) s.mouseClicked(e, false);
    }

    public void mouseDrag(MouseButtonEvent e, double dx, double dy) {
        mouseX = (int) e.x(); mouseY = (int) e.y();
        Screen s = gui.screen();
        if (s != null && ScreenEvents.of(s).allowMouseDrag.invoker().allowMouseDrag(s, e, dx, dy)) s.mouseDragged(e, dx, dy);
    }

    public void mouseRelease(MouseButtonEvent e) {
        Screen s = gui.screen();
        if (s != null) ScreenEvents.of(s).afterMouseRelease.invoker().afterMouseRelease(s, e, s.mouseReleased(e));
    }

    public void mouseScroll(double mx, double my, double v) {
        mouseX = (int) mx; mouseY = (int) my;
        Screen s = gui.screen();
        // The horizontal scroll amount is always 0 here.
        if (s != null && ScreenEvents.of(s).allowMouseScroll.invoker().allowMouseScroll(s, mx, my, 0, v)) s.mouseScrolled(mx, my, 0, v);
    }
}
