// Stand-in for Minecraft's read view: saved data read from a JSON object; bad data throws.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Optional;

public final class class_11368 {
    private final JsonObject json;

    public class_11368(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return json.has(key) ? Optional.of(codec.decode(json.get(key))) : Optional.empty();
    }

    public int getInt(String key, int fallback) {
        return json.has(key) ? Codec.INT.decode(json.get(key)) : fallback;
    }
}
