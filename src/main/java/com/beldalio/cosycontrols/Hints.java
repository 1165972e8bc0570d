/*
 * Finds the key hints for what the crosshair points at and for the ridden entity, and draws them
 * on the HUD. Rules come from JSON resources and from addCodeRule; rebuild orders them and empties
 * the per-type action caches. Each client tick takes the cached actions and turns them into at
 * most five Lines, filtered by held item, use count and key binding. It then counts key presses
 * against the shown lines into Settings.hintUses and saves after a delay. extract draws the lines
 * last computed by tick.
 */
package com.beldalio.cosycontrols;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Contextual hints for the crosshair target and the ridden entity, drawn from
 * rules in {@code assets/<ns>/cosycontrols_hints/*.json}. With "fade learned"
 * on, a hint hides after it was used five times.
 *
 * RULE SHAPE (one JSON object per hint):
 * <pre>
 * { "block":  "minecraft:anvil",      "actions": [ {"key": "key.use", "text": "Repair"} ] }
 * { "block":  "#c:storage_blocks",    "except": ["minecraft:ender_chest"], "actions": ... }
 * { "entity": "minecraft:horse",      "actions": [ {"key": "key.use", "text": "Ride", "holding": "empty"} ] }
 * { "riding": "minecraft:horse",      "actions": [ {"key": "key.use", "text": "Dismount"} ] }
 * { "block":  "*",                    "actions": [ {"key": "key.use", "text": "Use", "holding": "item"} ] }
 * { "requires": "othermod",           "hints": [ ... ] }   // whole group gated on a mod
 * </pre>
 * Texts starting with "hint." are translation keys, others are shown as is.
 * Specific rules come before "*" rules; an earlier action claims its key and
 * holding, and at most five lines show.
 */
public final class Hints {
    private Hints() {}

    public enum Kind { BLOCK, ENTITY, RIDING }

    /** text may be a translation key or a literal. holding: null = any hand. */
    public record Action(String id, String key, String text, String holding) {}
    /**
     * generic is true only for a single "*" target; a rule listing "*" with other targets is
     * sorted as specific.
     */
    public record Rule(Kind kind, List<String> targets, List<String> except, List<Action> actions) {
        boolean generic() { return targets.size() == 1 && targets.get(0).equals("*"); }
    }
    /** A drawn hint: key label, text, and the keys that count as using it. */
    public record Line(String id, String key, Component text, List<KeyMapping> keys, boolean combo) {}

    private static final List<Rule> fileRules = new ArrayList<>();
    private static final List<Rule> codeRules = new ArrayList<>();
    private static List<Rule> rules = List.of(); // specific first, "*" after
    /**
     * Set once reload has run, even if every file failed, so tick does not reload again.
     */
    private static boolean loaded;

    /**
     * Lookup results per block or entity type, valid only for the current rules; rebuild empties
     * them.
     */
    private static final Map<Block, List<Action>> blockCache = new IdentityHashMap<>();
    private static final Map<EntityType<?>, List<Action>> entityCache = new IdentityHashMap<>();
    private static final Map<EntityType<?>, List<Action>> ridingCache = new IdentityHashMap<>();
    private static final Map<String, Pattern> globs = new LinkedHashMap<>();

    private static List<Line> look = List.of(), riding = List.of();
    private static Component ridingName = Component.empty();

    /** Pressed state per key at the last tick. */
    private static final Map<KeyMapping, Boolean> wasDown = new IdentityHashMap<>();
    private static boolean dirty;
    private static int saveTimer;

    /** Duration of the last lookup and draw, in nanoseconds. */
    public static long lastLookupNanos, lastDrawNanos;

    // --- registry --------------------------------------------------------
    /** Adds a rule from code; code rules come before file rules of the same specificity. */
    public static synchronized void addCodeRule(Kind kind, String target, String key,
                                                String text, String holding) {
        // The action id joins kind, target, key and text, e.g.
        // BLOCK:minecraft:anvil|key.use|Repair. It keys the use counts, so a file action with the
        // same parts shares its count.
        codeRules.add(new Rule(kind, List.of(target), List.of(), List.of(
                new Action(kind + ":" + target + "|" + key + "|" + text, key, text, holding))));
        rebuild();
    }

    /**
     * Replaces only the file rules; code rules added earlier stay.
     */
    public static synchronized void reload() {
        fileRules.clear();
        // Takes every resource under cosycontrols_hints in any namespace whose path ends in .json.
        var found = Minecraft.getInstance().getResourceManager()
                .listResources("cosycontrols_hints", id -> id.getPath().endsWith(".json"));
        // A parse error ends that file at the failing entry; rules it already added stay, and the
        // next file is still read.
        for (var e : found.entrySet()) try {
            parse(JsonParser.parseString(e.getValue().readAllAsString()).getAsJsonObject(), fileRules);
        } catch (Exception ex) {
            CosyControls.LOG.warn("Cosy Controls: hint file {} skipped: {}", e.getKey(), ex.toString());
        }
        loaded = true;
        rebuild();
        CosyControls.LOG.info("Cosy Controls: {} hint rules from {} files",
                fileRules.size(), found.size());
    }

    static void parse(JsonObject root, List<Rule> out) {
        // A top-level requires naming a mod that is not loaded drops the whole file; a per-hint
        // requires drops just that hint.
        if (root.has("requires") && !FabricLoader.getInstance().isModLoaded(root.get("requires").getAsString())) return;
        for (JsonElement el : root.getAsJsonArray("hints")) {
            JsonObject h = el.getAsJsonObject();
            if (h.has("requires") && !FabricLoader.getInstance().isModLoaded(h.get("requires").getAsString())) continue;
            // If a hint has several of block, entity and riding, block wins, then entity; a hint
            // with none of them is ignored.
            Kind kind = h.has("block") ? Kind.BLOCK : h.has("entity") ? Kind.ENTITY
                    : h.has("riding") ? Kind.RIDING : null;
            if (kind == null) continue;
            List<String> targets = strings(h.get(kind.name().toLowerCase(Locale.ROOT)));
            List<Action> actions = new ArrayList<>();
            for (JsonElement a : h.getAsJsonArray("actions")) {
                JsonObject o = a.getAsJsonObject();
                String key = o.get("key").getAsString(), text = o.get("text").getAsString();
                String holding = o.has("holding") ? o.get("holding").getAsString() : null;
                // Only the first target enters the id, so a block list ["a","b"] yields ids
                // starting BLOCK:a|.
                actions.add(new Action(kind + ":" + targets.get(0) + "|" + key + "|" + text,
                        key, text, holding));
            }
            out.add(new Rule(kind, targets, h.has("except") ? strings(h.get("except")) : List.of(), actions));
        }
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        else out.add(e.getAsString());
        return out;
    }

    private static synchronized void rebuild() {
        List<Rule> all = new ArrayList<>();
        // Order is specific code rules, specific file rules, generic code rules, then generic file
        // rules. Insertion order is kept within each group, and this order decides which action
        // claims a key.
        for (boolean generic : new boolean[]{false, true})
            for (List<Rule> src : List.of(codeRules, fileRules))
                for (Rule r : src) if (r.generic() == generic) all.add(r);
        rules = all;
        clearCaches();
    }

    public static void clearCaches() {
        blockCache.clear();
        entityCache.clear();
        ridingCache.clear();
    }

    public static int ruleCount() { return rules.size(); }

    // --- lookup, per kind; specific rules claim a key first, "*" fills gaps
    private static boolean match(String pattern, Identifier id, Predicate<Identifier> tag) {
        // A # pattern ignores the id and asks the caller's tag test, e.g. #c:storage_blocks checks
        // that tag.
        if (pattern.startsWith("#")) return tag.test(Identifier.parse(pattern.substring(1)));
        String s = id.toString();
        // Without *, the pattern must equal the full namespaced id, so anvil alone never matches
        // minecraft:anvil.
        if (pattern.indexOf('*') < 0) return pattern.equals(s);
        // Each * becomes .* and everything else is quoted literally, e.g. minecraft:*_bed turns
        // into \Qminecraft:\E.*\Q_bed\E and matches minecraft:red_bed.
        return globs.computeIfAbsent(pattern, p -> Pattern.compile(
                ("\\Q" + p + "\\E").replace("*", "\\E.*\\Q"))).matcher(s).matches();
    }

    private static List<Action> actionsFor(Kind kind, Identifier id,
                                           Predicate<Identifier> tag) {
        List<Action> out = new ArrayList<>();
        for (Rule r : rules) {
            if (r.kind() != kind) continue;
            boolean hit = false;
            // A rule hits if any target matches, then misses again if any except entry matches.
            for (String t : r.targets()) hit |= match(t, id, tag);
            for (String t : r.except()) hit &= !match(t, id, tag);
            if (!hit) continue;
            for (Action a : r.actions())  // earlier rules win the same key and holding
                if (out.stream().noneMatch(b -> b.key().equals(a.key()) && Objects.equals(b.holding(), a.holding()))) out.add(a);
        }
        return out.isEmpty() ? List.of() : out;
    }

    static List<Action> forBlock(Block b) {
        // Cached per Block, so all states of a block share one result; tags are tested on the
        // default state.
        return blockCache.computeIfAbsent(b, k -> actionsFor(Kind.BLOCK,
                BuiltInRegistries.BLOCK.getKey(k),
                t -> k.defaultBlockState().is(TagKey.create(Registries.BLOCK, t))));
    }

    static List<Action> forEntity(Map<EntityType<?>, List<Action>> cache, Kind kind, EntityType<?> type) {
        return cache.computeIfAbsent(type, k -> actionsFor(kind,
                BuiltInRegistries.ENTITY_TYPE.getKey(k),
                t -> k.builtInRegistryHolder().is(TagKey.create(Registries.ENTITY_TYPE, t))));
    }

    /**
     * holding accepts null (any hand), empty, item (anything), food (the stack has a food
     * component), or a comma list of ids, globs and #tags, e.g. minecraft:*_sword,#minecraft:axes.
     */
    private static boolean holds(String holding, ItemStack hand) {
        if (holding == null) return true;
        if (holding.equals("empty")) return hand.isEmpty();
        if (hand.isEmpty()) return false;
        if (holding.equals("item")) return true;
        if (holding.equals("food")) return hand.has(DataComponents.FOOD);
        for (String h : holding.split(","))
            if (match(h.trim(), BuiltInRegistries.ITEM.getKey(hand.getItem()),
                    t -> hand.is(TagKey.create(Registries.ITEM, t)))) return true;
        return false;
    }

    // --- per tick: refresh lines, count presses --------------------------

    /** Keys pressed since the last tick; read by countUses, then cleared. */
    private static final Set<InputConstants.Key> tapped = new HashSet<>();

    static final int CHIP = 0xE0201812, CHIP_EDGE = 0xFFE0B04A, KEY_TEXT = 0xFFFFF4D6;
    static final int TEXT = 0xFFF1ECE2, CARD = 0x90141414;

    /** Records a key press, so taps shorter than a tick still count. */
    public static void pressed(InputConstants.Key key) {
        // Guarded by the set's own lock, the same one countUses holds while reading and clearing
        // it.
        synchronized (tapped) { tapped.add(key); }
    }

    /** Forgets the key states of the last tick. */
    public static void keysChanged() { wasDown.clear(); }

    public static void tick(Minecraft mc) {
        long t0 = System.nanoTime();
        Settings s = Settings.get();
        // Clearing both lists makes extract draw nothing; use counting and saving are skipped this
        // tick.
        if (mc.player == null || mc.level == null || !s.hints) { look = riding = List.of(); return; }
        if (!loaded) reload();

        var hand = mc.player.getMainHandItem();
        List<Action> la = List.of();
        var hit = mc.hitResult;
        if (hit instanceof BlockHitResult bh && hit.getType() == HitResult.Type.BLOCK) {
            BlockState st = mc.level.getBlockState(bh.getBlockPos());
            la = forBlock(st.getBlock());
        } else if (hit instanceof EntityHitResult eh && eh.getEntity() != mc.player.getVehicle()) {
            la = forEntity(entityCache, Kind.ENTITY, eh.getEntity().getType());
        }

        var v = mc.player.getVehicle();
        List<Action> ra = v == null ? List.of() : forEntity(ridingCache, Kind.RIDING, v.getType());
        // ridingName keeps the last vehicle's name after dismounting; it is drawn only when riding
        // lines exist.
        if (v != null) ridingName = v.getName();

        look = lines(la, hand, s);
        riding = lines(ra, hand, s);
        lastLookupNanos = System.nanoTime() - t0;

        countUses(s);

        // saveTimer advances only on ticks with unsaved counts and saves on the 601st, about 30 s
        // at 20 ticks per second; flush does not reset it.
        if (dirty && ++saveTimer > 600) { saveTimer = 0; dirty = false; s.save(); }
    }

    private static List<Line> lines(List<Action> actions, ItemStack hand, Settings s) {
        if (actions.isEmpty()) return List.of();
        var out = new ArrayList<Line>(4);
        for (Action a : actions) {
            if (!holds(a.holding(), hand)
                    || (s.fadeLearned && s.hintUses.getOrDefault(a.id(), 0) >= 5)) continue;
            var r = KeyNames.resolve(a.key());
            if (r == null) continue;  // unbound key: no line
            out.add(new Line(a.id(), r.text(),
                    a.text().startsWith("hint.") ? Component.translatable(a.text()) : Component.literal(a.text()),
                    r.keys(), r.combo()));
            if (out.size() == 5) break;  // at most five lines
        }
        return out;
    }

    /** Counts a use of a line when one of its keys is newly pressed and the
     *  line's keys are down: all of them for combo lines, any one otherwise. */
    private static void countUses(Settings s) {
        Map<KeyMapping, Boolean> now = new IdentityHashMap<>();
        for (List<Line> ls : List.of(look, riding))
            for (Line l : ls) {
                boolean anyNew = false, all = true, any = false;
                for (var k : l.keys()) {
                    boolean tap; synchronized (tapped) { tap = tapped.contains(InputConstants.getKey(k.saveString())); }
                    boolean d = k.isDown() || tap;
                    // Only the real held state is stored, so a tap shorter than a tick is not seen
                    // as held on the next tick.
                    now.put(k, k.isDown());
                    // A press is new if it was tapped, or if the key is down now and was not down
                    // last tick.
                    anyNew |= tap || (d && !wasDown.getOrDefault(k, false));
                    all &= d; any |= d;
                }
                // For a combo line with keys A and B, pressing A alone gives anyNew true but all
                // false, so nothing is counted until both are down.
                if (anyNew && (l.combo() ? all : any)) {
                    s.hintUses.merge(l.id(), 1, Integer::sum);
                    dirty = true;
                }
            }
        // wasDown keeps only the keys of lines shown now, so a key already held when its line
        // appears counts as a new press.
        wasDown.clear(); wasDown.putAll(now);
        synchronized (tapped) { tapped.clear(); }
    }

    /** Saves pending use counts now. */
    public static void flush() {
        if (dirty) { dirty = false; Settings.get().save(); }
    }

    // --- draw ------------------------------------------------------------
    public static List<Line> lookLines() { return look; }
    public static List<Line> ridingLines() { return riding; }

    public static void extract(GuiGraphicsExtractor g) {
        long t0 = System.nanoTime();
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn while any screen is open or the HUD is hidden; the draw time is still
        // recorded.
        if (mc.player == null || mc.gui.screen() != null || mc.gui.hud.isHidden()
                || (look.isEmpty() && riding.isEmpty())) {
            lastDrawNanos = System.nanoTime() - t0; return;
        }
        Font font = mc.font;
        int cx = g.guiWidth() / 2, cy = g.guiHeight() / 2;

        int y = cy + 10;
        for (Line l : look) { drawLine(g, font, l, cx + 10, y); y += 13; }

        if (!riding.isEmpty()) {
            int w = font.width(ridingName) + 8;
            // Card width is the larger of the vehicle name plus 8 and, for each line, its key and
            // text widths plus 18.
            for (Line l : riding) w = Math.max(w, font.width(l.key()) + 10 + font.width(l.text()) + 8);
            // Height is 14 for the name plus 13 per line, e.g. two lines give 40; the card sits 6
            // px from the right and 44 px above the bottom.
            int h = 14 + riding.size() * 13, x = g.guiWidth() - w - 6, top = g.guiHeight() - h - 44;
            g.fill(x - 4, top - 4, x + w, top + h, CARD);
            g.fill(x - 4, top - 4, x + w, top - 3, CHIP_EDGE);
            g.text(font, ridingName, x, top, CHIP_EDGE, true);
            int ly = top + 14;
            for (Line l : riding) { drawLine(g, font, l, x, ly); ly += 13; }
        }
        lastDrawNanos = System.nanoTime() - t0;
    }

    private static void drawLine(GuiGraphicsExtractor g, Font font, Line l, int x, int y) {
        // The chip is the key text width plus 6, outlined by a CHIP_EDGE rectangle 1 px larger on
        // each side; the hint text starts 5 px after the chip.
        int kw = font.width(l.key()) + 6;
        g.fill(x - 1, y - 2, x + kw + 1, y + 10, CHIP_EDGE);
        g.fill(x, y - 1, x + kw, y + 9, CHIP);
        g.text(font, l.key(), x + 3, y, KEY_TEXT, false);
        g.text(font, l.text(), x + kw + 5, y, TEXT, true);
    }
}
