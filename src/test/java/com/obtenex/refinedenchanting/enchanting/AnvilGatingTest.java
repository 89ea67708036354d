/*
 * Checks that the anvil output is emptied when the book's enchantment needs a higher tool level
 * than the pickaxe has. It also checks that EnchantmentCostManager works out tiers past a data
 * pack's list by formula. anvilResult rebuilds the scene on every call: it closes any screen,
 * clears the inventory, gives a pickaxe at the asked level and an Efficiency III book, opens an
 * anvil and shift-clicks both in.
 */
package com.obtenex.refinedenchanting.enchanting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.enchanting.EnchantmentCostManager.Cost;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.standin.Game;
import net.minecraft.standin.Interactions;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** An anvil result whose enchantments need a higher tool level than the tool's is emptied. */
class AnvilGatingTest {
    static Game game;

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
    }

    @Test
    void anEfficiencyIIIBookNeedsToolLevel18OnTheAnvil() throws Exception {
        // Level 5 is below the 18 that Efficiency III needs, so the output is empty; at level 20
        // the output carries level 3.
        assertTrue(anvilResult(5).method_7960());
        assertEquals(3, anvilResult(20).method_58657().method_57536(efficiency()));
        // With gating off, level 5 gets the result too; the config is turned back on for later
        // tests.
        EnchantingTableTest.setConfig(game, "enchanting.anvil_gating_requires_tool_level", "false");
        assertEquals(3, anvilResult(5).method_58657().method_57536(efficiency()));
        EnchantingTableTest.setConfig(game, "enchanting.anvil_gating_requires_tool_level", "true");
    }

    @Test
    void levelsPastTheLastDataPackTierUseTheFormula() {
        // One tier sets tool_level 4 for Efficiency I; Efficiency II has no tier and comes from
        // the formula.
        EnchantmentCostManager.registerFromJson(JsonParser.parseString(
                "{\"enchantment\": \"minecraft:efficiency\", \"tiers\": [{\"tool_level\": 4}]}").getAsJsonObject());
        // The first Cost field holds the tool level: 4 from the pack for level 1, 13 by formula
        // for level 2, and 30 for Sharpness VI, whose second field is 64.
        assertEquals(new Cost(4, 0, 0, 0, -1), EnchantmentCostManager.getCost("minecraft:efficiency", 1));
        assertEquals(new Cost(13, 4, 0, 0, -1), EnchantmentCostManager.getCost("minecraft:efficiency", 2));
        assertEquals(new Cost(30, 64, 0, 0, -1), EnchantmentCostManager.getCost("minecraft:sharpness", 6));
        game.reloadData();
    }

    /** The player puts a level N diamond pickaxe and a book of Efficiency III in an anvil by shift-clicks. */
    private static class_1799 anvilResult(int level) {
        Interactions.closeScreen(game);
        game.player.getInventory().method_5448();
        game.command("/give @s minecraft:diamond_pickaxe");
        game.command("/tool level set @s " + level);
        game.command("/give @s minecraft:enchanted_book");
        // After the clear the pickaxe sits in slot 0 and the book in slot 1, which gets
        // STORED_ENCHANTMENTS with Efficiency 3.
        game.player.getInventory().method_5438(1).method_57379(class_9334.STORED_ENCHANTMENTS, class_9304.EMPTY.with(efficiency(), 3));
        class_1706 anvil = Interactions.openAnvil(game, new class_2338(0, 64, 5));
        // Handler slots 30 and 31 are taken to hold the pickaxe and the book; shift-clicking moves
        // each into the anvil inputs, and the output is read from slot 2.
        Interactions.shiftClick(game, 30);
        Interactions.shiftClick(game, 31);
        return anvil.method_7611(2).method_7677();
    }

    private static class_6880<class_1887> efficiency() {
        // Looks efficiency up in the server's registry named by class_7924.field_41265;
        // orElseThrow fails the test if it is absent.
        return game.server.method_30611().method_30530(class_7924.field_41265)
                .method_10223(class_2960.method_60655("minecraft", "efficiency")).orElseThrow();
    }
}
