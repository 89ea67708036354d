// Stand-in for Fabric Loader's entrypoint loading: reads each fabric.mod.json on the class path and runs its entrypoints.
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class ModLoader {
    private static List<String> ran;
    private static final List<String> MOD_IDS = new ArrayList<>();

    private ModLoader() {
    }

    /** Runs every mod's main, then client, entrypoints once per JVM; returns the classes that ran. */
    public static synchronized List<String> loadMods() {
        if (ran != null)
            return ran;
        ran = new ArrayList<>();
        try {
            List<JsonObject> mods = new ArrayList<>();
            Enumeration<URL> files = ModLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (InputStream in = files.nextElement().openStream()) {
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
            mods.forEach(mod -> MOD_IDS.add(mod.get("id").getAsString()));
            // Client entrypoints always run after main ones; Fabric Loader skips client
            // entrypoints on a dedicated server.
            for (String side : new String[] {"main", "client"}) {
                for (JsonObject mod : mods) {
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has(side))
                        continue;
                    for (JsonElement entry : entrypoints.getAsJsonArray(side)) {
                        // An object entry's adapter key is ignored.
                        String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                        // Only a class with a no-argument constructor works; Fabric Loader's
                        // default adapter also accepts Class::field and Class::method references.
                        Object instance = Class.forName(name).getDeclaredConstructor().newInstance();
                        if (side.equals("main"))
                            ((ModInitializer) instance).onInitialize();
                        else
                            ((ClientModInitializer) instance).onInitializeClient();
                        ran.add(side + " " + name);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Loading mods failed", e);
        }
        return ran;
    }

    public static List<String> modIds() {
        return MOD_IDS;
    }
}
