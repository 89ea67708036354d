/*
 * Tests the mod's enchanting table. Right-clicking a placed table opens
 * EnchantmentTableScreenHandler over the table's own inventory. An EnchantSelectedPayload sent
 * through ClientPlayNetworking, and handled on the next game tick, enchants the tool in slot 0 and
 * spends the lapis in slot 1. All tests share static state: one Game, a counter that gives each
 * table its own position, a deny flag read by the eligibility listener, and the ENCHANTED record
 * filled by the ON_ENCHANT listener. Config changes go through setConfig, and a test that changes
 * a key sets it back before it ends.
 */
package com.obtenex.refinedenchanting.enchanting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.client.screen.EnchantmentTableScreen;
import com.obtenex.refinedenchanting.networking.EnchantSelectedPayload;
import com.obtenex.refinedenchanting.screen.EnchantmentTableScreenHandler;
import com.obtenex.refinedenchanting.util.ImplementedInventory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2331;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.standin.Game;
import net.minecraft.standin.Interactions;
import net.minecraft.standin.PlayerActions;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The enchanting table's menu from a right-click, and EnchantSelected sent by the client. */
class EnchantingTableTest {
    static Game game;
    /**
     * Count of tables placed so far. tablePos multiplies it by 10 on x, so the third table sits at
     * x 30 and no test reuses a table that holds retained items.
     */
    static int tables;
    /**
     * Read at every eligibility check, so a test can switch it on between requests; emptyHands
     * turns it off before each test.
     */
    static boolean deny;
    /**
     * One entry per ON_ENCHANT event, such as "efficiency 1"; emptyHands clears it before each
     * test.
     */
    static final List<String> ENCHANTED = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        game = TestGame.fresh();
        // Both listeners are registered once for the whole class, so they fire in every test.
        ToolLevelingEvents.ENCHANTMENT_ELIGIBILITY.register((player, stack, enchant, level) ->
                deny ? ToolLevelingEvents.Eligibility.DENY : ToolLevelingEvents.Eligibility.DEFAULT);
        ToolLevelingEvents.ON_ENCHANT.register((player, stack, enchant, level, cost) ->
                ENCHANTED.add(enchant.method_40230().get().method_29177().method_12832() + " " + level));
    }

    /**
     * Runs before every test, so each one starts with no screen open, the deny flag off and
     * nothing in ENCHANTED.
     */
    @BeforeEach
    void emptyHands() {
        Interactions.closeScreen(game);
        game.player.getInventory().method_5448();
        deny = false;
        ENCHANTED.clear();
    }

    @Test
    void usingTheTableOpensTheModMenuOverTheTablesInventory() throws Exception {
        // Ten bookshelves around a new table set the values that the menu's level checks below
        // rely on.
        class_2338 pos = table(10);
        game.command("/give @s minecraft:diamond_pickaxe");
        game.command("/give @s minecraft:lapis_lazuli 5");
        // Using the block must return this exact result, and the server player's open menu must
        // then be the mod's handler.
        assertSame(class_1269.field_21466, Interactions.useBlock(game, pos));
        EnchantmentTableScreenHandler menu = assertInstanceOf(EnchantmentTableScreenHandler.class, game.player.field_7512);
        class_2586 table = game.world.method_8321(pos);
        // Slot 0's inventory is the block entity at pos itself, so items put in the menu live in
        // the table and can outlast the screen.
        assertSame(table, menu.method_7611(0).field_7871);
        assertInstanceOf(EnchantmentTableScreen.class, game.client.field_1755);
        // Client and server players hold the same handler object, and the client shows the mod's
        // screen.
        assertSame(menu, game.clientPlayer.field_7512);

        Interactions.shiftClick(game, 29); // hotbar 0: the pickaxe goes to the tool slot
        // Index 3 reads exactly 10 with ten shelves; indices 0 to 2 are checked only against the
        // ranges below.
        assertEquals(10, menu.getEnchantmentLevel(3));
        assertTrue(between(6, menu.getEnchantmentLevel(0), 13) && between(7, menu.getEnchantmentLevel(1), 14)
                && between(21, menu.getEnchantmentLevel(2), 28));
        Interactions.click(game, 30, 0); // the lapis on the cursor
        // Slot 0 refuses the lapis, so all 5 stay on the cursor; slot 1 then takes them.
        Interactions.click(game, 0, 0); // the tool slot refuses it
        assertEquals(5, menu.getCursorStack().method_7947());
        Interactions.click(game, 1, 0);
        assertEquals(5, menu.method_7611(1).method_7677().method_7947());

        Interactions.closeScreen(game); // retain_tool false: the pickaxe is thrown back; retain_lapis true
        assertTrue(dropped("minecraft:diamond_pickaxe", game.player.method_24515()));
        Interactions.useBlock(game, pos);
        // The lapis put in slot 1 is still there when the table is used again.
        assertEquals(5, game.player.field_7512.method_7611(1).method_7677().method_7947());
        // retain_tool true: a reopened table shows its retained tool's values at once.
        setConfig("enchanting.retain_tool", "true");
        game.command("/give @s minecraft:diamond_pickaxe");
        Interactions.shiftClick(game, 29);
        Interactions.closeScreen(game);
        Interactions.useBlock(game, pos);
        assertEquals(10, ((EnchantmentTableScreenHandler) game.player.field_7512).getEnchantmentLevel(3));
        // The key is set back before the table is broken; breaking it drops the retained lapis at
        // the table's position.
        setConfig("enchanting.retain_tool", "false");
        Interactions.closeScreen(game);
        PlayerActions.breakBlock(game.player, pos);
        assertTrue(dropped("minecraft:lapis_lazuli", pos));
    }

    @Test
    void enchantSelectedFromTheClientEnchantsTheToolInTheTable() throws Exception {
        // Switches the success sound to one that differs from the value set back at the end, so
        // the last played sound proves which sound the config chose.
        setConfig("enchanting.success_sound", "minecraft:entity.player.levelup");
        EnchantmentTableScreenHandler menu = openWith(8, 4);
        send("efficiency");
        class_1799 tool = menu.method_7611(0).method_7677();
        // With tool level 8 and 4 lapis, one efficiency request gives level 1 and leaves 2 lapis,
        // so it cost 2.
        assertEquals(1, tool.method_58657().method_57536(enchantment("efficiency")));
        assertEquals(2, menu.method_7611(1).method_7677().method_7947());
        assertEquals("minecraft:entity.player.levelup", game.world.sounds().get(game.world.sounds().size() - 1).sound().id().toString());
        assertEquals(List.of("efficiency 1"), ENCHANTED);
        setConfig("enchanting.success_sound", "minecraft:block.enchantment_table.use");
    }

    @Test
    void refusedRequestsChangeNothing() {
        // Each assertRefused call opens a new table and checks that the tool, the lapis and the
        // sound count are unchanged.
        assertRefused(openWith(3, 4), "efficiency"); // tool level 8 needed
        assertRefused(openWith(8, 1), "efficiency"); // 2 lapis needed
        EnchantmentTableScreenHandler menu = openWith(8, 0);
        ((ImplementedInventory) game.world.method_8321(tablePos())).method_5447(1, new class_1799(class_1802.field_8657, 64));
        assertRefused(menu, "efficiency"); // only lapis counts
        assertRefused(openWith(8, 4), "no_such_enchantment");
        deny = true;
        assertRefused(openWith(8, 4), "efficiency");
        Interactions.closeScreen(game);
        int sounds = game.world.sounds().size();
        send("efficiency"); // no table open
        // With no table open, the request plays no sound.
        assertEquals(sounds, game.world.sounds().size());
    }

    @Test
    void compatibilityModesDecideFortuneOnASilkTouchPickaxe() throws Exception {
        // The data pack lists fortune and silk_touch as a compatible pair, and reloadData makes
        // the game read it.
        TestGame.dataPack("test/enchantment_compatibilities/mining.json",
                "{\"enchantments\": [\"minecraft:fortune\", \"minecraft:silk_touch\"]}");
        game.reloadData();
        assertEquals(0, fortuneOnSilkTouch("strict"));
        assertEquals(1, fortuneOnSilkTouch("selective"));
        assertEquals(1, fortuneOnSilkTouch("override"));
        Files.delete(dataPackDir().resolve("data/test/enchantment_compatibilities/mining.json"));
        game.reloadData();
        // With the file deleted and the data reloaded, selective refuses fortune again; strict
        // refuses it whether or not the file is present.
        assertEquals(0, fortuneOnSilkTouch("selective"));
        setConfig("enchanting.compatibility_mode", "strict");
    }

    @Test
    void dataPackCostTakesToolAndPlayerLevelsWhenConfigured() throws Exception {
        // One tier: tool level 5, 1 lapis, and a cost of 3 tool levels and 3 player levels.
        TestGame.dataPack("test/enchantment_costs/efficiency.json", "{\"enchantment\": \"minecraft:efficiency\","
                + " \"tiers\": [{\"tool_level\": 5, \"lapis\": 1, \"tool_level_cost\": 3, \"player_level_cost\": 3}]}");
        game.reloadData();
        setConfig("enchanting.consume_item_exp", "true");
        setConfig("enchanting.consume_player_exp", "true");
        game.player.method_7316(2);
        EnchantmentTableScreenHandler menu = openWith(5, 1);
        // The player has 2 levels here, one short, so the request is refused.
        assertRefused(menu, "efficiency"); // 3 player levels needed
        game.player.method_7316(1);
        send("efficiency");
        class_1799 tool = menu.method_7611(0).method_7677();
        assertEquals(1, tool.method_58657().method_57536(enchantment("efficiency")));
        // Both costs were paid: tool level 5 - 3 = 2, the player's 3 levels - 3 = 0, and the
        // single lapis is used up.
        assertEquals(2, ToolLevelingApi.getLevel(tool));
        assertEquals(0, game.player.field_7520);
        assertTrue(menu.method_7611(1).method_7677().method_7960());
        setConfig("enchanting.consume_item_exp", "false");
        setConfig("enchanting.consume_player_exp", "false");
        // Sets the consume keys back and deletes the cost file so later tests use the default
        // costs.
        Files.delete(dataPackDir().resolve("data/test/enchantment_costs/efficiency.json"));
        game.reloadData();
    }

    /**
     * Opens a table with tool level 30 and 64 lapis, so neither level nor lapis can block the
     * request. Silk touch is added to the tool already in slot 0, then fortune is requested.
     * Returns fortune's level on the tool, which is 0 when the request was refused.
     */
    private int fortuneOnSilkTouch(String mode) throws Exception {
        setConfig("enchanting.compatibility_mode", mode);
        EnchantmentTableScreenHandler menu = openWith(30, 64);
        menu.method_7611(0).method_7677().method_7978(enchantment("silk_touch"), 1);
        send("fortune");
        return menu.method_7611(0).method_7677().method_58657().method_57536(enchantment("fortune"));
    }

    /**
     * Takes a copy of the tool, the lapis count and the number of played sounds, sends the request
     * and asserts that all three are unchanged. The id is the failure message, so a failing case
     * names itself.
     */
    private static void assertRefused(EnchantmentTableScreenHandler menu, String id) {
        class_1799 before = menu.method_7611(0).method_7677().method_7972();
        int lapis = menu.method_7611(1).method_7677().method_7947();
        int sounds = game.world.sounds().size();
        send(id);
        assertTrue(class_1799.method_7973(before, menu.method_7611(0).method_7677()), id);
        assertEquals(lapis, menu.method_7611(1).method_7677().method_7947());
        assertEquals(sounds, game.world.sounds().size());
    }

    /** A new table with bookshelves, a level N pickaxe and some lapis put in by shift-clicks. */
    private static EnchantmentTableScreenHandler openWith(int level, int lapis) {
        // Closes any open screen first so that useBlock opens a new menu on the new table.
        Interactions.closeScreen(game);
        game.player.getInventory().method_5448();
        game.command("/give @s minecraft:diamond_pickaxe");
        game.command("/tool level set @s " + level);
        if (lapis > 0)
            game.command("/give @s minecraft:lapis_lazuli " + lapis);
        // Shift-clicks the tool (index 29) before the lapis (index 30), so the tool reaches slot 0
        // and the lapis reaches slot 1; with no lapis given there is nothing at index 30 to move.
        Interactions.useBlock(game, table(10));
        Interactions.shiftClick(game, 29);
        Interactions.shiftClick(game, 30);
        return (EnchantmentTableScreenHandler) game.player.field_7512;
    }

    private static class_2338 table(int shelves) {
        // Increments the counter before tablePos reads it, so every call gets a new position.
        tables++;
        class_2338 pos = tablePos();
        Interactions.place(game, pos, class_2246.field_10485);
        // Places one bookshelf at each of the first `shelves` offsets in the
        // class_2331.field_36535 list, measured from the table.
        for (int i = 0; i < shelves; i++)
            Interactions.place(game, pos.add(class_2331.field_36535.get(i)), class_2246.BOOKSHELF);
        return pos;
    }

    /**
     * Returns the position of the table placed most recently; before any table it is x 0.
     */
    private static class_2338 tablePos() {
        return new class_2338(tables * 10, 64, 0);
    }

    /**
     * Sends the id in the minecraft namespace, then ticks once so the server handles the payload
     * before the caller's assertions.
     */
    private static void send(String path) {
        ClientPlayNetworking.send(new EnchantSelectedPayload(class_2960.method_60655("minecraft", path)));
        game.tick();
    }

    /**
     * Looks the id up in the server's registry; orElseThrow fails the test on an unknown id.
     */
    private static class_6880<class_1887> enchantment(String path) {
        return game.server.method_30611().method_30530(class_7924.field_41265)
                .method_10223(class_2960.method_60655("minecraft", path)).orElseThrow();
    }

    /**
     * True if any class_1542 entity holds the named item within 2 blocks of near on x and z;
     * height is not checked.
     */
    private static boolean dropped(String item, class_2338 near) {
        return game.world.entities().stream().anyMatch(e -> e instanceof class_1542 drop
                && drop.method_6983().method_7909().toString().equals(item) && Math.abs(drop.method_23317() - near.getX()) < 2
                && Math.abs(drop.method_23321() - near.getZ()) < 2);
    }

    /**
     * Both bounds count, so between(6, 6, 13) is true.
     */
    private static boolean between(int low, int value, int high) {
        return value >= low && value <= high;
    }

    private static void setConfig(String key, String value) throws Exception {
        setConfig(game, key, value);
    }

    /** Edits the enchanting config file, then runs /tool reload as the player would. */
    static void setConfig(Game game, String key, String value) throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting/refined-enchanting-enchanting.cfg");
        Files.writeString(file, Files.readString(file).replaceAll(key.replace(".", "\\.") + " = \"[^\"]*\"", key + " = \"" + value + "\""));
        game.command("/tool reload");
    }

    /**
     * Tests delete the files they wrote under data/test in this folder, then reload the data.
     */
    private static Path dataPackDir() {
        return Path.of(System.getProperty("refined.dataPackDir"));
    }
}
