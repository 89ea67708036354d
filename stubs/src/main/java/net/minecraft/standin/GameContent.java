// Stand-in for the game's built-in content: the blocks and items (with their components) that the jobs use.
package net.minecraft.standin;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9285;
import net.minecraft.class_3481;
import net.minecraft.class_7923;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9424;
import net.minecraft.standin.items.ComponentMap;
import net.minecraft.standin.items.EntryList;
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
        // Mining and farming (#4): ores, a log, crops, block items, the tool tiers and armour, with vanilla's block tags.
        block("coal_ore", class_2246.COAL_ORE);
        block("iron_ore", class_2246.IRON_ORE);
        block("diamond_ore", class_2246.DIAMOND_ORE);
        block("oak_log", class_2246.OAK_LOG);
        block("short_grass", class_2246.SHORT_GRASS);
        block("carrots", class_2246.CARROTS);
        block("nether_wart", class_2246.NETHER_WART);
        // Vanilla's block tags list many more blocks; each tag here lists only blocks registered
        // in this method.
        blockTag("crops", "wheat", "carrots", "nether_wart");
        blockTag("logs", "oak_log");
        blockTag("mineable/pickaxe", "stone", "coal_ore", "iron_ore", "diamond_ore", "enchanting_table");
        blockTag("mineable/axe", "oak_log", "bookshelf");
        blockTag("mineable/shovel", "dirt");
        blockTag("incorrect_for_wooden_tool", "iron_ore", "diamond_ore");
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "stone"), new class_1747(class_2246.STONE));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "dirt"), new class_1747(class_2246.DIRT));
        // Each tool gets mining rules, enchantability and attack modifiers but no max-damage
        // component, so unlike vanilla's tools these do not wear out.
        tool("wooden_pickaxe", "pickaxe", 2.0F, 1.0, -2.8);
        tool("diamond_pickaxe", "pickaxe", 8.0F, 4.0, -2.8);
        tool("wooden_axe", "axe", 2.0F, 6.0, -3.2);
        tool("diamond_axe", "axe", 8.0F, 8.0, -3.0);
        tool("wooden_shovel", "shovel", 2.0F, 1.5, -3.0);
        tool("diamond_shovel", "shovel", 8.0F, 4.5, -3.0);
        tool("wooden_hoe", "hoe", 2.0F, 0.0, -3.0);
        tool("diamond_hoe", "hoe", 8.0F, 0.0, 0.0);
        unstackable("diamond_sword", new class_1792(new ComponentMap().set(class_9334.field_55878, Boolean.TRUE).set(class_9334.ENCHANTABLE, 10)
                .set(class_9334.field_49636, new class_9285(List.of(modifier(class_5134.field_23721, "base_attack_damage", 6.0), modifier(class_5134.field_23723, "base_attack_speed", -2.4))))));
        armour("diamond_helmet", class_1304.HEAD, 3.0);
        armour("diamond_chestplate", class_1304.CHEST, 8.0);
        armour("diamond_leggings", class_1304.LEGS, 6.0);
        armour("diamond_boots", class_1304.FEET, 3.0);
        // Bookshelves power an enchanting table through air (vanilla's block tags).
        class_7923.field_41175.bindTag(class_3481.ENCHANTMENT_POWER_PROVIDER, List.of(class_2960.method_60655("minecraft", "bookshelf")));
        class_7923.field_41175.bindTag(class_3481.ENCHANTMENT_POWER_TRANSMITTER, List.of(class_2960.method_60655("minecraft", "air")));
        unstackable("enchanted_book", new class_1792(new ComponentMap().set(class_9334.STORED_ENCHANTMENTS, class_9304.EMPTY)));
        // Combat and fishing (#5): the entity types, the shield (it blocks attacks) and the catches.
        entity("player", class_1299.PLAYER);
        entity("item", class_1299.ITEM);
        entity("fishing_bobber", class_1299.FISHING_BOBBER);
        entity("zombie", class_1299.ZOMBIE);
        entity("chicken", class_1299.CHICKEN);
        unstackable("shield", new class_1792(new ComponentMap().set(class_9334.field_56396, Boolean.TRUE)));
        // The rod carries the weapon marker here, which makes it levelable.
        net.minecraft.class_1802.field_8378.method_57347().set(class_9334.field_55878, Boolean.TRUE);
        // These are plain items with empty component maps, so cod has no food component here,
        // unlike vanilla, where it can be eaten.
        item("cod", new ComponentMap());
        item("nautilus_shell", new ComponentMap());
        item("stick", new ComponentMap());
        item("waxed_copper_block", new ComponentMap());
    }

    /** Fills the dynamic registries (such as enchantments) of a new server. */
    public static void registerDynamic(RegistryManager registries) {
        Enchantments.register(registries);
    }

    private static void block(String path, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }

    private static void entity(String path, class_1299<?> type) {
        class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", path), type);
    }

    private static void blockTag(String path, String... members) {
        class_7923.field_41175.bindTag(tag(path), java.util.Arrays.stream(members).map(m -> class_2960.method_60655("minecraft", m)).toList());
    }

    private static class_6862<class_2248> tag(String path) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", path));
    }

    // Mines and drops its mineable tag at its speed; a wooden tool first denies the blocks that need a better tier.
    private static void tool(String path, String kind, float speed, double damage, double attackSpeed) {
        List<class_9424.class_9425> rules = new java.util.ArrayList<>();
        if (path.startsWith("wooden_"))
            rules.add(new class_9424.class_9425(EntryList.of(tag("incorrect_for_wooden_tool")), Optional.empty(), Optional.of(false)));
        rules.add(new class_9424.class_9425(EntryList.of(tag("mineable/" + kind)), Optional.of(speed), Optional.of(true)));
        ComponentMap components = new ComponentMap().set(class_9334.field_50077, new class_9424(rules, 1.0F))
                .set(class_9334.ENCHANTABLE, path.startsWith("wooden_") ? 15 : 10)
                .set(class_9334.field_49636, new class_9285(List.of(modifier(class_5134.field_23721, "base_attack_damage", damage),
                        modifier(class_5134.field_23723, "base_attack_speed", attackSpeed))));
        unstackable(path, kind.equals("hoe") ? new class_1794(components) : new class_1792(components));
    }

    // Worn in its slot (the equippable marker), giving armour and toughness.
    private static void armour(String path, class_1304 slot, double armor) {
        String piece = "armor." + path.substring(path.indexOf('_') + 1);
        unstackable(path, new class_1792(new ComponentMap().set(class_9334.field_53695, slot).set(class_9334.ENCHANTABLE, 10)
                .set(class_9334.field_49636, new class_9285(List.of(modifier(class_5134.field_23724, piece, armor), modifier(class_5134.field_23725, piece, 2.0))))));
    }

    private static class_9285.class_9287 modifier(class_6880<class_1320> attribute, String id, double amount) {
        return new class_9285.class_9287(attribute, new class_1322(class_2960.method_60655("minecraft", id), amount, class_1322.class_1323.ADD_VALUE));
    }

    private static void unstackable(String path, class_1792 item) {
        net.minecraft.standin.world.Stacks.setMaxCount(class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item), 1);
    }

    private static class_1792 item(String path, ComponentMap components) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), new class_1792(components));
    }
}
