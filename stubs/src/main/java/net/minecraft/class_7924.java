// Stand-in for Minecraft's registry keys (keys of the registries the mod names).
package net.minecraft;

import net.minecraft.standin.items.LootTable;

public final class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = key("enchantment");
    public static final class_5321<class_2378<class_3414>> field_41225 = key("sound_event");
    public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
    public static final class_5321<class_2378<LootTable>> field_50079 = key("loot_table");

    private class_7924() {
    }

    /**
     * This helper is public here, while the game's equivalent helper is private.
     */
    public static <T> class_5321<class_2378<T>> key(String path) {
        return class_5321.ofRegistry(class_2960.method_60655("minecraft", path));
    }
}
