/*
 * Stand-in for Fabric Loader's mod discovery and the mixin weaver: reads every fabric.mod.json on
 * the classpath, and runs the @Inject(at = @At("HEAD")) methods that the mods' mixin configs
 * declare for a target class, found by reflection (the @Mixin target read with ASM), since nothing
 * can weave classes here.
 */
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    private Mixins() {}

    private static List<JsonObject> mods;
    private static List<Class<?>> mixins;
    private static final java.util.Map<Class<?>, List<String>> TARGETS = new java.util.concurrent.ConcurrentHashMap<>();

    /** The fabric.mod.json of every mod on the classpath. */
    public static synchronized List<JsonObject> mods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                for (URL u : Collections.list(Mixins.class.getClassLoader().getResources("fabric.mod.json")))
                    try (var in = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                        mods.add(JsonParser.parseReader(in).getAsJsonObject());
                    }
            } catch (Exception e) {
                throw new IllegalStateException("fabric.mod.json could not be read", e);
            }
        }
        return mods;
    }

    /** The mixin classes that the mods' configs list under "client". */
    static synchronized List<Class<?>> mixins() {
        if (mixins == null) {
            mixins = new ArrayList<>();
            for (JsonObject mod : mods()) {
                if (!mod.has("mixins")) continue;
                for (var name : mod.getAsJsonArray("mixins")) {
                    try (var in = new InputStreamReader(Mixins.class.getClassLoader().getResourceAsStream(name.getAsString()), StandardCharsets.UTF_8)) {
                        JsonObject config = JsonParser.parseReader(in).getAsJsonObject();
                        for (var c : config.getAsJsonArray("client"))
                            mixins.add(Class.forName(config.get("package").getAsString() + "." + c.getAsString()));
                    } catch (Exception e) {
                        throw new IllegalStateException("mixin config " + name + " could not be applied", e);
                    }
                }
            }
        }
        return mixins;
    }

    /** The classes a mixin names in its @Mixin, which is kept in the class file only, so read with ASM. */
    private static List<String> targets(Class<?> mixin) {
        List<String> out = new ArrayList<>();
        try (var in = Mixins.class.getClassLoader().getResourceAsStream(Type.getInternalName(mixin) + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode a : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations)
                if (a.desc.equals(Type.getDescriptor(Mixin.class)) && a.values != null)
                    for (int i = 0; i < a.values.size(); i += 2)
                        if (a.values.get(i).equals("value"))
                            for (Object t : (List<?>) a.values.get(i + 1)) out.add(((Type) t).getInternalName());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out;
    }

    /** Runs every static HEAD injection into target's method, with the call's arguments. */
    public static void head(Class<?> target, String method, Object... args) {
        for (Class<?> mixin : mixins()) {
            if (!TARGETS.computeIfAbsent(mixin, Mixins::targets).contains(Type.getInternalName(target))) continue;
            for (Method inject : mixin.getDeclaredMethods()) {
                Inject in = inject.getAnnotation(Inject.class);
                if (in == null || !List.of(in.method()).contains(method)
                        || !List.of(in.at()).stream().anyMatch(at -> at.value().equals("HEAD"))) continue;
                Object[] full = java.util.Arrays.copyOf(args, args.length + 1);
                full[args.length] = new CallbackInfo(method, false);
                try {
                    inject.setAccessible(true);
                    inject.invoke(null, full);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
