// Helper for the stand-in: saves an item stack as JSON (item id, count, the stack's own component changes).
package net.minecraft.standin.infra;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;
import net.minecraft.standin.world.WorldStorage;

public final class StackCodec {
    private StackCodec() {
    }

    public static final Codec<class_1799> CODEC = Codec.of(StackCodec::encode, StackCodec::decode);

    @SuppressWarnings("unchecked")
    private static JsonElement encode(class_1799 stack) {
        JsonObject json = new JsonObject();
        json.addProperty("id", class_7923.field_41178.method_10221(stack.method_7909()).toString());
        json.addProperty("count", stack.method_7947());
        JsonObject components = new JsonObject();
        for (Map.Entry<class_9331<?>, Object> e : stack.patch().entrySet()) {
            class_9331<Object> type = (class_9331<Object>) e.getKey();
            class_2960 id = class_7923.field_49658.method_10221(type);
            if (e.getValue() == null) {
                components.add("!" + id, new JsonObject());
            } else if (type.codec() != null) {
                components.add(id.toString(), type.codec().encode(e.getValue()));
            }
        }
        if (components.size() > 0) {
            json.add("components", components);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    private static class_1799 decode(JsonElement element) {
        if (!element.isJsonObject()) {
            throw new JsonParseException("Item stack is not an object: " + element);
        }
        JsonObject json = element.getAsJsonObject();
        class_2960 itemId = class_2960.method_60654(Codec.STRING.decode(json.get("id")));
        if (!class_7923.field_41178.method_10250(itemId)) {
            throw new JsonParseException("Unknown item: " + itemId);
        }
        class_1792 item = class_7923.field_41178.method_63535(itemId);
        int count = Codec.INT.decode(json.get("count"));
        // Only a count of zero or less is refused here; Minecraft's own item stack codec also
        // refuses counts above 99.
        if (count <= 0) {
            throw new JsonParseException("Item stack count must be positive: " + count);
        }
        class_1799 stack = new class_1799(item, count);
        if (json.has("components")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("components").entrySet()) {
                boolean removed = e.getKey().startsWith("!");
                class_2960 id = class_2960.method_60654(removed ? e.getKey().substring(1) : e.getKey());
                class_9331<Object> type = (class_9331<Object>) class_7923.field_49658.method_63535(id);
                // A component that cannot be read back is reported and left off the stack, never guessed.
                if (type == null || (!removed && type.codec() == null)) {
                    WorldStorage.report("Dropped unknown component " + id + " of " + itemId);
                } else if (removed) {
                    stack.remove(type);
                } else {
                    try {
                        stack.method_57379(type, type.codec().decode(e.getValue()));
                    } catch (RuntimeException bad) {
                        WorldStorage.report("Dropped component " + id + " of " + itemId + ": " + bad.getMessage());
                    }
                }
            }
        }
        return stack;
    }
}
