/*
 * Stand-in client main: boots the mods as Fabric does, shows the title screen, then plays the
 * player's part from typed commands, one a line (see README). Arguments: the game directory
 * (default run) and extra mod ids that count as loaded.
 */
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mezz.jei.Host;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Mixins;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.options.controls.ControlsScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public final class Main {
    private Main() {}

    public static Minecraft mc;
    private static int nextContainerId = 1;

    public static void main(String[] args) throws Exception {
        boot(Path.of(args.length > 0 ? args[0] : "run"), List.of(args).subList(Math.min(1, args.length), args.length));
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            try {
                System.out.println(run(line.trim()));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }

    /** Loads every mod from its fabric.mod.json, starts JEI when loaded, and opens the title screen. */
    public static void boot(Path gameDir, List<String> extraMods) throws Exception {
        FabricLoader.gameDir = gameDir;
        FabricLoader.extraMods.addAll(extraMods);
        mc = new Minecraft();
        // Only client entrypoints run here; Fabric Loader also runs each mod's main entrypoints,
        // before the client ones.
        for (String c : entrypoints("client"))
            ((ClientModInitializer) Class.forName(c).getDeclaredConstructor().newInstance()).onInitializeClient();
        if (FabricLoader.getInstance().isModLoaded("jei")) Host.start(entrypoints("jei_mod_plugin"), () -> mc.guiWidth, () -> mc.guiHeight);
        mc.gui.setScreen(new TitleScreen());
    }

    private static List<String> entrypoints(String name) {
        List<String> out = new ArrayList<>();
        for (var mod : Mixins.mods())
            if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(name))
                for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray(name)) out.add(e.getAsString());
        return out;
    }

    private static ItemStack stack(String id, String count) {
        return new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse(id)), count == null ? 1 : Integer.parseInt(count));
    }

    private static Entity entity(String id) { return new Entity(BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse(id))); }

    private static InputConstants.Key key(String name) {
        return InputConstants.getKey(name.startsWith("key.") ? name : "key.keyboard." + name);
    }

    /** Runs one command and tells what happened. */
    public static String run(String line) throws Exception {
        String[] w = line.split("\\s+");
        String a1 = w.length > 1 ? w[1] : null, a2 = w.length > 2 ? w[2] : null;
        boolean shift = line.endsWith(" shift");
        mc.shiftDown = shift;
        int mods = shift ? 1 : 0;
        switch (w[0]) {
            case "open" -> mc.gui.setScreen(switch (a1) {
                case "title" -> new TitleScreen();
                case "pause" -> new PauseScreen(!"nomenu".equals(a2));
                case "controls" -> new ControlsScreen(mc.gui.screen());
                case "inventory" -> new InventoryScreen(mc.player);
                case "creative" -> new CreativeModeInventoryScreen(mc.player);
                case "chest" -> {
                    int rows = a2 == null ? 3 : Integer.parseInt(a2);
                    yield new ContainerScreen(AbstractContainerMenu.chest(nextContainerId++, rows, new SimpleContainer(rows * 9), mc.player.getInventory()),
                            rows, Component.translatable("container.chest"));
                }
                default -> throw new IllegalArgumentException("no screen " + a1);
            });
            case "close" -> mc.gui.setScreen(null);
            case "join" -> mc.joinWorld();
            case "leave" -> mc.leaveWorld();
            case "put" -> mc.player.containerMenu.getSlot(Integer.parseInt(a1)).set(stack(a2, w.length > 3 ? w[3] : null));
            case "carry" -> mc.player.containerMenu.setCarried(stack(a1, a2));
            case "hand" -> mc.player.getInventory().setItem(mc.player.getInventory().selected, a1.equals("empty") ? ItemStack.EMPTY : stack(a1, a2));
            case "look" -> mc.hitResult = switch (a1) {
                case "block" -> {
                    mc.level.blocks.put(new BlockPos(0, 64, 0), BuiltInRegistries.BLOCK.get(Identifier.parse(a2)).defaultBlockState());
                    yield new BlockHitResult(new BlockPos(0, 64, 0));
                }
                case "entity" -> new EntityHitResult(entity(a2));
                default -> null;
            };
            case "ride" -> mc.player.startRiding(a1.equals("none") ? null : entity(a1));
            case "key" -> {
                InputConstants.Key k = key(a1);
                mc.keyPress(new KeyEvent(k.getValue(), 0, mods));
                // Unlike the game, where a key stays down until its release event, the key is let
                // go right after its press.
                net.minecraft.client.KeyMapping.set(k, false);
            }
            case "mouse" -> {
                // The press is sent at 0,0 rather than at the cursor as in the game, and let go at
                // once like keys.
                mc.mouseClick(new MouseButtonEvent(0, 0, Integer.parseInt(a1), mods));
                net.minecraft.client.KeyMapping.set(InputConstants.Type.MOUSE.getOrCreate(Integer.parseInt(a1)), false);
            }
            case "type" -> { for (char c : line.substring(5).toCharArray()) mc.gui.screen().charTyped(c); }
            case "click" -> mc.mouseClick(new MouseButtonEvent(Double.parseDouble(a1), Double.parseDouble(a2), line.contains(" right") ? 1 : 0, mods));
            case "drag" -> mc.mouseDrag(new MouseButtonEvent(Double.parseDouble(a1), Double.parseDouble(a2), 0, mods), 0, 0);
            case "release" -> mc.mouseRelease(new MouseButtonEvent(Double.parseDouble(a1), Double.parseDouble(a2), 0, mods));
            case "scroll" -> mc.mouseScroll(Double.parseDouble(a1), Double.parseDouble(a2), Double.parseDouble(w[3]));
            // The game ticks on its own twenty times a second; here time moves only by this
            // command.
            case "tick" -> { for (int i = a1 == null ? 1 : Integer.parseInt(a1); i > 0; i--) mc.tick(); }
            case "frame" -> { mc.frame().save(new File(a1)); return "saved " + a1; }
            case "texts" -> { return String.join("\n", mc.frame().texts); }
            case "widgets" -> {
                List<String> out = new ArrayList<>();
                for (AbstractWidget x : mc.gui.screen().widgets())
                    out.add(x.getX() + "," + x.getY() + " " + x.getWidth() + "x" + x.getHeight() + " " + x.getMessage().getString() + (x.active ? "" : " (off)"));
                return String.join("\n", out);
            }
            case "slots" -> {
                List<String> out = new ArrayList<>();
                for (var s : mc.player.containerMenu.slots) if (s.hasItem()) out.add(s.index + ":" + s.getItem());
                return String.join(" ", out) + (mc.player.containerMenu.getCarried().isEmpty() ? "" : " carried:" + mc.player.containerMenu.getCarried());
            }
            case "toasts" -> {
                List<String> out = new ArrayList<>();
                for (var t : mc.gui.toastManager().shown.values()) out.add(t[0] + " - " + t[1]);
                return String.join("\n", out);
            }
            case "overlay" -> { return mc.gui.hud.overlayMessage == null ? "" : mc.gui.hud.overlayMessage.getString(); }
            default -> throw new IllegalArgumentException("unknown command " + w[0]);
        }
        mc.frame(); // the game draws a frame after each input, as the player sees it before the next
        Screen s = mc.gui.screen();
        return "ok, screen: " + (s == null ? "none" : s.getClass().getSimpleName());
    }
}
