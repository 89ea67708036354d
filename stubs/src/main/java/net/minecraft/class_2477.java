// Stand-in for Minecraft's language (translations from assets/<namespace>/lang/en_us.json on the class path).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();
    private final Map<String, String> translations = new HashMap<>();

    public static class_2477 method_10517() {
        return INSTANCE;
    }

    public boolean method_4678(String key) {
        return translations.containsKey(key);
    }

    public String get(String key, String fallback) {
        return translations.getOrDefault(key, fallback);
    }

    public void put(String key, String value) {
        translations.put(key, value);
    }

    // Reads every assets/<namespace>/lang/en_us.json the class path holds.
    public void load(String namespace) {
        try {
            Enumeration<URL> urls = class_2477.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
                    // Values are stored exactly as read, while the game's loader also rewrites %d
                    // and %f style tokens to %s.
                    for (Map.Entry<String, JsonElement> e : obj.entrySet()) translations.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
