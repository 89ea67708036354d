// Stand-in for Minecraft's loot parameter set (world, type and parameter values).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.standin.items.LootParam;

public final class class_8567 {
    private final class_3218 world;
    private final class_173 type;
    private final Map<LootParam<?>, Object> values;

    private class_8567(class_3218 world, class_173 type, Map<LootParam<?>, Object> values) {
        this.world = world;
        this.type = type;
        this.values = values;
    }

    public class_3218 world() {
        return world;
    }

    public class_173 type() {
        return type;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(LootParam<T> param) {
        return (T) values.get(param);
    }

    public static final class class_8568 {
        private final class_3218 world;
        private final Map<LootParam<?>, Object> values = new HashMap<>();

        public class_8568(class_3218 world) {
            this.world = world;
        }

        public <T> class_8568 method_51874(LootParam<T> param, T value) {
            values.put(param, value);
            return this;
        }

        /**
         * Only the required parameters are checked here; the game's builder also throws when a
         * parameter is one the type does not allow.
         */
        public class_8567 method_51875(class_173 type) {
            for (LootParam<?> p : type.required()) {
                if (!values.containsKey(p)) throw new IllegalArgumentException("Missing loot parameter " + p.id() + " for " + type.name());
            }
            return new class_8567(world, type, new HashMap<>(values));
        }
    }
}
