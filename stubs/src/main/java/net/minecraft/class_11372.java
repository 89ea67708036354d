// Stand-in for Minecraft's write view: saved data written into a JSON object.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public final class class_11372 {
    private final JsonObject json;

    public class_11372(JsonObject json) {
        this.json = json;
    }

    public JsonObject json() {
        return json;
    }

    public <T> void put(String key, Codec<T> codec, T value) {
        json.add(key, codec.encode(value));
    }

    public void putInt(String key, int value) {
        json.addProperty(key, value);
    }
}
