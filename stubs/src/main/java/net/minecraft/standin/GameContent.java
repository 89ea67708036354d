// Stand-in for the game's built-in content: the blocks and items (with their components) that the jobs use.
package net.minecraft.standin;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.class_9424;
import net.minecraft.standin.items.ComponentMap;
import net.minecraft.standin.items.RegistryManager;

public final class GameContent {
    private static boolean registered;

    private GameContent() {
    }

    /** Registers the static content once per JVM. */
    public static synchronized void register() {
        if (registered)
            return;
        registered = true;
        block("air", class_2246.AIR);
        block("stone", class_2246.STONE);
        block("dirt", class_2246.DIRT);
        block("bookshelf", class_2246.BOOKSHELF);
        block("wheat", class_2246.WHEAT);
        block("enchanting_table", class_2246.field_10485);
        item("diamond_pickaxe", new ComponentMap().set(class_9334.field_50077, new class_9424(List.of(), 8.0F)));
    }

    /** Fills the dynamic registries (such as enchantments) of a new server. */
    public static void registerDynamic(RegistryManager registries) {
    }

    private static void block(String path, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }

    private static class_1792 item(String path, ComponentMap components) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), new class_1792(components));
    }
}
