// Stand-in for Fabric Loader's mixin bootstrap: a Java agent that weaves the mods' mixins with the real Mixin library.
package net.fabricmc.loader.standin.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * A Java agent stands in for Fabric Loader's launch. Fabric Loader weaves mods inside its own
 * class loader, but premain here hooks Mixin's transformer into the JVM itself. That way the
 * classes of the system class loader are woven as they load, and verify afterwards checks that the
 * handlers were merged.
 */
public final class MixinAgent {
    private static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> DECLARED = new ArrayList<>();
    private static IMixinTransformer transformer;

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The mixin configs are named by each fabric.mod.json on the class path.
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (InputStream in = mods.nextElement().openStream()) {
                JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (!mod.has("mixins"))
                    continue;
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    // An entry in object form gives only its config here. Its environment key,
                    // which Fabric Loader uses to skip configs meant for the other side, is not
                    // read, so every listed config is added.
                    String name = config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString();
                    Mixins.addConfiguration(name);
                    declare(loader, name);
                }
            }
        }
        // The side is fixed to client, whereas Fabric Loader sets it from the environment it was
        // launched in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = StandInMixinService.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined, ProtectionDomain domain,
                    byte[] bytes) {
                if (classLoader != loader || name == null || skipped(name))
                    return null;
                String dotted = name.replace('/', '.');
                try {
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    // The JVM would drop this and define the class unwoven, so it is kept and reported.
                    ERRORS.add(dotted + ": " + t);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static void declare(ClassLoader loader, String configName) throws Exception {
        try (InputStream in = loader.getResourceAsStream(configName)) {
            JsonObject config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = config.get("package").getAsString();
            for (String side : new String[] {"mixins", "client", "server"}) {
                if (config.has(side))
                    config.getAsJsonArray(side).forEach(e -> DECLARED.add(pkg + "." + e.getAsString()));
            }
        }
    }

    private static boolean skipped(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/")
                || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")
                || name.startsWith("net/fabricmc/loader/standin/agent/");
    }

    private static java.util.stream.Stream<AnnotationNode> annotations(MethodNode method) {
        List<AnnotationNode> all = new ArrayList<>();
        if (method.visibleAnnotations != null)
            all.addAll(method.visibleAnnotations);
        if (method.invisibleAnnotations != null)
            all.addAll(method.invisibleAnnotations);
        return all.stream();
    }

    /** The classes named by a mixin's @Mixin annotation. */
    private static List<String> targets(ClassNode node) {
        List<String> targets = new ArrayList<>();
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;"))
                continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                for (Object value : (List<?>) annotation.values.get(i + 1))
                    targets.add((value instanceof Type type ? type.getClassName() : value.toString()).replace('/', '.'));
            }
        }
        return targets;
    }

    /**
     * Loads every mixin target and returns the names of the mixins applied (each of its injector
     * handlers is found merged into its targets); throws when a transformation failed or a
     * declared mixin was not applied.
     */
    public static Set<String> verify() {
        if (transformer == null)
            throw new IllegalStateException("The mixin agent is not running (start the JVM with -javaagent)");
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Set<String> applied = new TreeSet<>();
        for (String mixin : DECLARED) {
            // Read from its bytes: a mixin class itself may not be loaded.
            try (InputStream in = loader.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
                ClassNode node = new ClassNode();
                new ClassReader(in.readAllBytes()).accept(node, ClassReader.SKIP_CODE);
                List<String> handlers = new ArrayList<>();
                for (MethodNode method : node.methods) {
                    if (annotations(method).anyMatch(a -> a.desc.contains("/mixin/injection/")))
                        handlers.add("$" + method.name);
                }
                boolean all = true;
                for (String target : targets(node)) {
                    Set<String> merged = new TreeSet<>();
                    for (Method method : Class.forName(target, true, loader).getDeclaredMethods())
                        merged.add(method.getName());
                    all &= handlers.stream().allMatch(h -> merged.stream().anyMatch(m -> m.endsWith(h)));
                }
                if (all)
                    applied.add(mixin);
            } catch (Exception | LinkageError e) {
                ERRORS.add(mixin + ": " + e);
            }
        }
        List<String> missing = new ArrayList<>(DECLARED);
        missing.removeAll(applied);
        if (!ERRORS.isEmpty() || !missing.isEmpty())
            throw new IllegalStateException("Mixins failed: " + ERRORS + " not applied: " + missing);
        return applied;
    }
}
