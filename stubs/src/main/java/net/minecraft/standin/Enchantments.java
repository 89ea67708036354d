// Stand-in for the game's built-in enchantments (the enchantment dynamic registry's content and its tags).
package net.minecraft.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9636;
import net.minecraft.standin.items.EnchantmentDefinition;
import net.minecraft.standin.items.EntryList;
import net.minecraft.standin.items.RegistryManager;

public final class Enchantments {
    private static final class_6862<class_1792> MINING = itemTag("enchantable/mining");
    private static final class_6862<class_1792> WEAPON = itemTag("enchantable/sharp_weapon");
    private static final class_6862<class_1792> ARMOR = itemTag("enchantable/armor");
    private static final class_6862<class_1792> DURABILITY = itemTag("enchantable/durability");
    private static final class_6862<class_1887> MINING_EXCLUSIVE = class_6862.method_40092(class_7924.field_41265, id("exclusive_set/mining"));

    private Enchantments() {
    }

    /** Fills a server's enchantment registry, then binds the item and enchantment tags it uses. */
    static void register(RegistryManager registries) {
        // Vanilla's item tags list the items by id; the stand-in binds the registered items by their id's ending.
        bindItems(MINING, "_pickaxe", "_axe", "_shovel", "_hoe");
        bindItems(WEAPON, "_sword", "_axe");
        bindItems(ARMOR, "_helmet", "_chestplate", "_leggings", "_boots");
        bindItems(DURABILITY, "_pickaxe", "_axe", "_shovel", "_hoe", "_sword", "_helmet", "_chestplate", "_leggings", "_boots", "fishing_rod", "shield");
        class_2378<class_1887> registry = registries.dynamic(class_7924.field_41265);
        // Only these ten enchantments exist here, and the game's sharpness and protection carry
        // damage and armor exclusive sets that this registration leaves empty.
        add(registry, "sharpness", 5, WEAPON, null);
        add(registry, "knockback", 2, WEAPON, null);
        add(registry, "efficiency", 5, MINING, null);
        add(registry, "unbreaking", 3, DURABILITY, null);
        add(registry, "fortune", 3, MINING, MINING_EXCLUSIVE);
        add(registry, "silk_touch", 1, MINING, MINING_EXCLUSIVE);
        add(registry, "mending", 1, DURABILITY, null);
        add(registry, "protection", 4, ARMOR, null);
        add(registry, "binding_curse", 1, ARMOR, null);
        add(registry, "vanishing_curse", 1, DURABILITY, null);
        registry.bindTag(MINING_EXCLUSIVE, List.of(id("fortune"), id("silk_touch")));
        registry.bindTag(class_9636.field_51551, List.of(id("binding_curse"), id("vanishing_curse")));
    }

    /**
     * Definitions hold only the supported items and the max level, while the game's also hold
     * weight, costs, slots, primary items and effects.
     */
    private static void add(class_2378<class_1887> registry, String path, int maxLevel, class_6862<class_1792> items, class_6862<class_1887> exclusive) {
        EntryList<class_1887> exclusiveSet = exclusive == null ? EntryList.of(Set.of()) : EntryList.of(exclusive);
        registry.add(id(path), new class_1887(class_2561.method_43471("enchantment.minecraft." + path),
                new EnchantmentDefinition(EntryList.of(items), maxLevel), exclusiveSet));
    }

    private static void bindItems(class_6862<class_1792> tag, String... endings) {
        List<class_2960> ids = new ArrayList<>();
        for (class_2960 itemId : class_7923.field_41178.ids()) {
            for (String ending : endings) {
                if (itemId.method_12832().endsWith(ending)) ids.add(itemId);
            }
        }
        class_7923.field_41178.bindTag(tag, ids);
    }

    private static class_6862<class_1792> itemTag(String path) {
        return class_6862.method_40092(class_7923.field_41178.method_46765(), id(path));
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
