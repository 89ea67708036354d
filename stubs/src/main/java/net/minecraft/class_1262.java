// Stand-in for Minecraft's inventory save helper: the non-empty stacks of a list, each with its slot.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import net.minecraft.standin.infra.StackCodec;
import net.minecraft.standin.world.WorldStorage;

public final class class_1262 {
    private static final String KEY = "Items";

    private class_1262() {
    }

    public static void method_5426(class_11372 view, class_2371<class_1799> stacks) {
        JsonArray items = new JsonArray();
        for (int slot = 0; slot < stacks.size(); slot++) {
            class_1799 stack = stacks.get(slot);
            if (!stack.method_7960()) {
                JsonObject entry = StackCodec.CODEC.encode(stack).getAsJsonObject();
                entry.addProperty("Slot", slot);
                items.add(entry);
            }
        }
        view.json().add(KEY, items);
    }

    public static void method_5429(class_11368 view, class_2371<class_1799> stacks) {
        if (!view.json().has(KEY)) {
            return;
        }
        JsonElement items = view.json().get(KEY);
        if (!items.isJsonArray()) {
            throw new JsonParseException(KEY + " is not a list: " + items);
        }
        for (JsonElement element : items.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                throw new JsonParseException("Saved slot is not an object: " + element);
            }
            // A saved stack that does not decode is reported and its slot stays empty.
            try {
                int slot = Codec.INT.decode(element.getAsJsonObject().get("Slot"));
                if (slot >= 0 && slot < stacks.size()) {
                    stacks.set(slot, StackCodec.CODEC.decode(element));
                }
            } catch (RuntimeException bad) {
                WorldStorage.report("Dropped saved stack " + element + ": " + bad.getMessage());
            }
        }
    }
}
