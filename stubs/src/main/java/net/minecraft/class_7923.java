// Stand-in for Minecraft's static registries (the ones the mod names).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7923 {
    // Every static registry by its key, for registry-manager lookups.
    public static final Map<class_5321<?>, class_2378<?>> ALL = new LinkedHashMap<>();

    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254);
    public static final class_2378<class_1792> field_41178 = create(class_7924.key("item"));
    public static final class_2378<class_1299<?>> field_41177 = create(class_7924.key("entity_type"));
    public static final class_2378<class_3414> field_41172 = create(class_7924.field_41225);
    public static final class_2378<class_1320> field_41190 = create(class_7924.key("attribute"));
    public static final class_2378<class_3917<?>> field_41187 = create(class_7924.key("menu"));
    public static final class_2378<class_9331<?>> field_49658 = create(class_7924.key("data_component_type"));

    private class_7923() {
    }

    /**
     * Every registry here is plain, but the game makes the block, item and entity type registries
     * defaulted registries that fall back to air, air and pig.
     */
    private static <T> class_2378<T> create(class_5321<class_2378<T>> key) {
        class_2378<T> registry = new class_2378<>(key);
        ALL.put(key, registry);
        return registry;
    }
}
