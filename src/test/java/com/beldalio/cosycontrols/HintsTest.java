/*
 * Exercises the key hints that Hints builds for what the player looks at, holds and rides. It
 * checks how the HUD shows them and fades them after use, how KeyNames turns action names into key
 * labels, and how file rules and CosyHints code rules combine. One world is shared by all methods,
 * and keyNames restores the key bindings that the rule test after it depends on.
 */
package com.beldalio.cosycontrols;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.beldalio.cosycontrols.api.CosyHints;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Runs in method name order: the HUD job, then key names, then the rules with their extra code rules. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class HintsTest {
    static Minecraft mc;

    @BeforeAll
    static void boot() throws Exception { mc = Game.boot(); Game.run("tick", "key escape", "close", "join"); }

    private static List<String> texts(List<Hints.Action> actions) { return actions.stream().map(Hints.Action::text).toList(); }

    /**
     * Looks the block up by id and returns the text of each action Hints gives it, which is a
     * translation key for file rules and the literal text for code rules.
     */
    private static List<String> block(String id) {
        return texts(Hints.forBlock(BuiltInRegistries.BLOCK.get(Identifier.parse(id))));
    }

    /**
     * Joins the current look hints as "key text" pairs with commas, so two lines read "Left-click
     * Punch,Right-click Eat" and no lines give the empty string.
     */
    private static String lines() {
        return String.join(",", Hints.lookLines().stream().map(l -> l.key() + " " + l.text().getString()).toList());
    }

    @Test
    void hudShowsHintsForTheTargetAndRideThatFollowKeysAndFadeAfterFiveUses() throws Exception {
        Game.run("hand empty", "look block minecraft:crafting_table", "tick");
        assertEquals("Right-click Craft", lines());
        String hud = Game.run("texts");
        // The HUD draws the key and the action on separate lines.
        assertTrue(hud.contains("Right-click\nCraft"), hud);
        Game.run("open inventory");
        // With a screen open the HUD draws no hints.
        assertFalse(Game.run("texts").contains("Right-click"));
        Game.run("close");

        mc.options.keyUse.setKey(InputConstants.getKey("key.keyboard.r"));
        Layouts.finish();
        Game.run("tick");
        // After use is moved to R and Layouts.finish has run, the next tick names R instead of
        // Right-click.
        assertEquals("R Craft", lines());
        // Five presses of R, each followed by a tick, count as five uses; the extra tick lets the
        // learned hint drop out, leaving no lines.
        for (int i = 0; i < 5; i++) Game.run("key r", "tick");
        Game.run("tick");
        assertEquals("", lines());
        Game.run("leave");
        // Use counts are kept under ids of the form kind:target|key|text, and leaving the world
        // writes them to the config file.
        assertTrue(Game.config().contains("\"BLOCK:minecraft:crafting_table|use|hint.cosycontrols.craft\": 5"));

        Game.run("join", "look entity minecraft:horse", "tick");
        // Use is still bound to R from above, so the horse's mount hint names R.
        assertEquals("R Mount", lines());
        Game.run("hand minecraft:iron_sword", "tick");
        assertEquals("Left-click Attack", lines());
        // While riding with nothing targeted, the look lines are empty, the riding lines list the
        // ride keys, and the HUD text includes the mount's name.
        Game.run("ride minecraft:horse", "look none", "tick");
        assertEquals("", lines());
        assertEquals(List.of("WASD Ride", "Shift Dismount"),
                Hints.ridingLines().stream().map(l -> l.key() + " " + l.text().getString()).toList());
        assertTrue(Game.run("texts").contains("Horse"));
    }

    @Test
    void ruleOrderTagsGlobsExceptHoldingAndRequires() throws Exception {
        Hints.reload();
        // Each block gets its own use action first, followed by the eat and mine actions it shares
        // with other blocks.
        assertEquals(List.of("hint.cosycontrols.open", "hint.cosycontrols.eat", "hint.cosycontrols.mine"), block("minecraft:chest"));
        assertEquals(List.of("hint.cosycontrols.open_ender", "hint.cosycontrols.eat", "hint.cosycontrols.mine"), block("minecraft:ender_chest"));
        assertEquals(List.of("hint.cosycontrols.sleep", "hint.cosycontrols.eat", "hint.cosycontrols.mine"), block("minecraft:red_bed"));
        // The JEI-only rule is left out without JEI.
        assertEquals(List.of("hint.cosycontrols.craft", "hint.cosycontrols.eat", "hint.cosycontrols.mine"), block("minecraft:crafting_table"));

        // A code rule claims its key before a file rule; a generic one does not.
        CosyHints.register("block:minecraft:crafting_table", "use", "Build");
        CosyHints.register("block:*", "attack", "Punch");
        // Build replaces the file's craft action for the same key, while Punch, a glob for every
        // block, is added in front of eat and mine without replacing them.
        assertEquals(List.of("Build", "Punch", "hint.cosycontrols.eat", "hint.cosycontrols.mine"), block("minecraft:crafting_table"));
        CosyHints.register("entity:mymod:chair", "use", "Sit", "empty");
        // forEntity takes an identity map, a kind and the entity type; the chair gets the code
        // rule's Sit, followed by the attack hint from the file rules.
        assertEquals(List.of("Sit", "hint.cosycontrols.attack"),
                texts(Hints.forEntity(new java.util.IdentityHashMap<>(), Hints.Kind.ENTITY, BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse("mymod:chair")))));
        // A target with no kind prefix, with the item kind, or with an empty kind is refused with
        // IllegalArgumentException.
        for (String bad : new String[] {"shelf", "item:mymod:shelf", ":shelf"})
            assertThrows(IllegalArgumentException.class, () -> CosyHints.register(bad, "use", "Open"));

        var out = new java.util.ArrayList<Hints.Rule>();
        // A file whose requires names othermod adds no rules, so only the next file counts toward
        // the size of 1 checked below.
        Hints.parse(JsonParser.parseString("{\"requires\": \"othermod\", \"hints\": [{\"block\": \"*\", \"actions\": []}]}").getAsJsonObject(), out);
        // The field names read the same in a Turkish locale.
        Locale was = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr"));
        // A riding rule that lists two mounts gives its first action the id RIDING:a:b|jump|Hop,
        // built from the kind, the first mount, the key and the literal text.
        Hints.parse(JsonParser.parseString("{\"requires\": \"cosycontrols\", \"hints\": [{\"riding\": [\"a:b\", \"c:d\"], \"actions\": [{\"key\": \"jump\", \"text\": \"Hop\"}]}]}").getAsJsonObject(), out);
        // Puts the default locale back so later code parses as before.
        Locale.setDefault(was);
        assertEquals(1, out.size());
        assertEquals("RIDING:a:b|jump|Hop", out.get(0).actions().get(0).id());

        // Held items: food, a glob or a tag.
        Game.run("look block minecraft:stone", "hand minecraft:apple", "tick");
        // Punch, the glob code rule registered above, still fills attack on stone, and the apple
        // in hand adds Eat on the use key.
        assertEquals("Left-click Punch,Right-click Eat", lines());
        Game.run("hand minecraft:iron_shovel", "tick");
        assertTrue(lines().contains("Mine"));
        Game.run("hand minecraft:iron_pickaxe", "tick");
        assertTrue(lines().contains("Mine"));
    }

    @Test
    void keyNamesResolveCombosAlternativesAndUnboundKeys() {
        // Also puts use back on the right mouse button after the HUD test moved it to R; the rule
        // test that runs next expects Right-click Eat.
        mc.options.keyUse.setKey(InputConstants.getKey("key.mouse.right"));
        // A + joins actions: the text joins key names with " + ", and the list keeps the mappings
        // in the order written.
        assertEquals(new KeyNames.Resolved("Shift + Right-click", List.of(mc.options.keyShift, mc.options.keyUse), true), KeyNames.resolve("sneak+use"));
        assertEquals("WASD", KeyNames.resolve("move").text());
        assertEquals("Space", KeyNames.resolve("key.jump").text());
        assertEquals("F2", KeyNames.resolve("key.screenshot").text());
        // A combo in which any part does not resolve gives null as a whole.
        assertNull(KeyNames.resolve("jump+fly"));
        mc.options.keyLeft.setKey(InputConstants.UNKNOWN);
        // With left unbound, move no longer reads WASD; it lists each key separated by " / ", with
        // (no key) for the missing one.
        assertEquals("W / (no key) / S / D", KeyNames.resolve("move").text());
        // Restores the default so the later tests see WASD again.
        mc.options.keyLeft.setKey(mc.options.keyLeft.getDefaultKey());
    }
}
