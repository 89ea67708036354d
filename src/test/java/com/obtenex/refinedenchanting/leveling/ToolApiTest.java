/*
 * Drives the public leveling and tool-data calls as another mod would, with all event listeners
 * registered once before the tests and acting only on stacks whose "case" string names them. Each
 * test builds fresh stacks through tool(), so a listener fires only for the tag that test chose,
 * and untagged stacks go through the default rules. XP_MULTIPLIER listeners multiply together,
 * BEFORE_XP_GAIN can zero a gain, LEVEL_UP_PRE can stop a level, and AFTER_XP_GAIN logs every gain
 * that got through into AFTER. Levels and xp are read back both from getData and from
 * getInternalData, and the two must agree.
 */
package com.obtenex.refinedenchanting.leveling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.ToolDataApi;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents.Eligibility;
import com.obtenex.refinedenchanting.api.strategy.DefaultToolLevelStrategy;
import com.obtenex.refinedenchanting.api.strategy.ToolLevelStrategy;
import com.obtenex.refinedenchanting.component.ToolLevelData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.standin.Game;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ToolLevelingApi and ToolDataApi as another mod calls them. Listeners act on stacks tagged "case". */
class ToolApiTest {
    static Game game;
    static class_3222 player;
    /**
     * Shared by every test through the AFTER_XP_GAIN listener, so each test that checks it clears
     * it first.
     */
    static final List<Long> AFTER = new ArrayList<>();

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
        player = game.player;
        // A DENY here stops the gain before any xp lands or AFTER_XP_GAIN runs: the "deny" stack
        // keeps 0 xp and adds no entry to AFTER.
        ToolLevelingEvents.TOOL_BEHAVIOR_OVERRIDE.register((p, stack, amount, source) -> is(stack, "deny") ? Eligibility.DENY : Eligibility.DEFAULT);
        ToolLevelingEvents.XP_MULTIPLIER.register((p, stack, source) -> is(stack, "triple") ? 1.5F : 1F);
        // Both multipliers apply and are multiplied together, so 10 xp on a "triple" stack becomes
        // 10 × 1.5 × 2 = 30.
        ToolLevelingEvents.XP_MULTIPLIER.register((p, stack, source) -> is(stack, "triple") ? 2F : 1F);
        // A gain turned to 0 stores nothing and never reaches AFTER_XP_GAIN, which is why AFTER
        // holds only the 30.
        ToolLevelingEvents.BEFORE_XP_GAIN.register((p, stack, amount, source) -> is(stack, "zero") ? 0 : amount);
        // Returning false vetoes the level; only "cap" stacks are limited, to level 2 at most.
        ToolLevelingEvents.LEVEL_UP_PRE.register((p, stack, current, next) -> !is(stack, "cap") || next <= 2);
        // Logs the amount that addXp was asked for: 1000 for the capped stack, though only 400 was
        // kept.
        ToolLevelingEvents.AFTER_XP_GAIN.register((p, stack, amount, source) -> AFTER.add(amount));
        ToolLevelingEvents.BEFORE_PRESTIGE.register((p, stack) -> !is(stack, "keep"));
        ToolLevelingEvents.IS_ELIGIBLE.register(stack -> is(stack, "allow") ? Eligibility.ALLOW : Eligibility.DEFAULT);
    }

    static boolean is(class_1799 stack, String name) {
        // Untagged stacks read back "" and so match none of the listener names.
        return ToolDataApi.getString(stack, "case", "").equals(name);
    }

    static class_1799 tool(String id, String name) {
        // The "case" tag is written after the stack exists, so the listeners see it from the first
        // call.
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(id)));
        ToolDataApi.setString(stack, "case", name);
        return stack;
    }

    static long xp(class_1799 stack) {
        // Reads the internal copy, which the tests compare with the visible data.
        return ToolLevelingApi.getInternalData(stack).xp();
    }

    @Test
    void addXpRunsOverrideMultipliersAndCancelChecksInOrder() {
        class_1799 denied = tool("diamond_pickaxe", "deny");
        class_1799 tripled = tool("diamond_pickaxe", "triple");
        class_1799 zeroed = tool("diamond_pickaxe", "zero");
        AFTER.clear();
        ToolLevelingApi.addXp(player, denied, 50);
        ToolLevelingApi.addXp(player, tripled, 10);
        ToolLevelingApi.addXp(player, zeroed, 50);
        assertEquals(List.of(0L, 30L, 0L), List.of(xp(denied), xp(tripled), xp(zeroed)));
        assertEquals(List.of(30L), AFTER);
    }

    @Test
    void aVetoedLevelStopsAtTheLevelBeforeAndCapsTheXp() {
        class_1799 capped = tool("diamond_pickaxe", "cap");
        AFTER.clear();
        ToolLevelingApi.addXp(player, capped, 1000);
        // The default strategy keeps 100 × level² xp, so level 2 holds 400; level 3 is vetoed, the
        // level stops at 2, and the xp is cut down to 400.
        assertEquals(new ToolLevelData(2, 400), ToolLevelingApi.getData(capped));
        assertEquals(new ToolLevelData(2, 400), ToolLevelingApi.getInternalData(capped));
        assertEquals(List.of(1000L), AFTER);
    }

    @Test
    void setLevelUnsafeClampsAndPrestigeNeedsTheMaxLevel() {
        class_1799 pick = tool("diamond_pickaxe", "");
        ToolLevelingApi.setLevelUnsafe(player, pick, 45);
        // 45 is clamped to the maximum of 30, and the xp follows it: 100 × 30² = 90000.
        assertEquals(new ToolLevelData(30, 90000), ToolLevelingApi.getData(pick));
        ToolLevelingApi.setLevelUnsafe(player, pick, -3);
        // Negative levels clamp up to 0.
        assertEquals(0, ToolLevelingApi.getLevel(pick));

        ToolLevelingApi.setLevelUnsafe(player, pick, 29);
        // Level 29 is one short of the maximum, so prestige refuses.
        assertFalse(ToolLevelingApi.prestigeTool(player, pick));
        class_1799 kept = tool("diamond_pickaxe", "keep");
        ToolLevelingApi.setLevelUnsafe(player, kept, 30);
        // At level 30 the BEFORE_PRESTIGE listener still cancels it for "keep".
        assertFalse(ToolLevelingApi.prestigeTool(player, kept));
        ToolLevelingApi.setLevelUnsafe(player, pick, 30);
        assertTrue(ToolLevelingApi.prestigeTool(player, pick));
        // A prestige that goes through resets both the visible and the internal data to DEFAULT.
        assertEquals(List.of(ToolLevelData.DEFAULT, ToolLevelData.DEFAULT), List.of(ToolLevelingApi.getData(pick), ToolLevelingApi.getInternalData(pick)));
        assertEquals(30, ToolLevelingApi.getLevel(kept));
    }

    @Test
    void itemStrategyBeatsTheGlobalOneAndListenersCanMakeAnyItemLevelable() {
        // 50 xp under the global flat(10) gives level 5; the axe's own flat(25) wins for the axe
        // and gives 50 / 25 = 2.
        ToolLevelingApi.setStrategy(flat(10));
        ToolLevelingApi.registerStrategy(class_7923.field_41178.method_63535(class_2960.method_60654("diamond_axe")), flat(25));
        class_1799 pick = tool("diamond_pickaxe", "");
        class_1799 axe = tool("diamond_axe", "");
        ToolLevelingApi.addXp(player, pick, 50);
        ToolLevelingApi.addXp(player, axe, 50);
        assertEquals(List.of(5, 2), List.of(ToolLevelingApi.getLevel(pick), ToolLevelingApi.getLevel(axe)));
        // Puts the default global strategy back for the other tests.
        ToolLevelingApi.setStrategy(new DefaultToolLevelStrategy());

        class_1799 lapis = new class_1799(class_1802.field_8759);
        // Lapis is not levelable until the IS_ELIGIBLE listener sees the "allow" tag.
        assertFalse(ToolLevelingApi.isEligible(lapis));
        ToolDataApi.setString(lapis, "case", "allow");
        // ServerRuleManager lets a gain without a player through.
        ToolLevelingApi.addXp(null, lapis, 7);
        // The lapis has no "triple" tag, so the 7 xp arrives with no multiplier.
        assertEquals(7, xp(lapis));
    }

    static ToolLevelStrategy flat(int perLevel) {
        return new DefaultToolLevelStrategy() {
            @Override
            public int getLevel(long totalXp, class_1799 stack) {
                // Integer division floors, so 59 xp at 10 per level is still level 5.
                return (int) (totalXp / perLevel);
            }
        };
    }

    @Test
    void toolDataIsKeptOnTheStackWithDefaultsForEmptyStacksAndBadNumbers() {
        class_1799 pick = tool("diamond_pickaxe", "");
        ToolDataApi.setBoolean(pick, "bound", true);
        ToolDataApi.setInt(pick, "kills", 12);
        ToolDataApi.setString(pick, "yes", "yes");
        ToolDataApi.setString(pick, "bad", "12a");
        assertTrue(ToolDataApi.getBoolean(pick, "bound", false));
        assertEquals(12, ToolDataApi.getInt(pick, "kills", 0));
        // A stored "yes" is not read as true; it yields false rather than the default.
        assertFalse(ToolDataApi.getBoolean(pick, "yes", true));
        // "12a" fails to parse as a number, so the default comes back.
        assertEquals(-1, ToolDataApi.getInt(pick, "bad", -1));
        ToolDataApi.remove(pick, "kills");
        // After removal the key is absent and the default is returned.
        assertEquals(3, ToolDataApi.getInt(pick, "kills", 3));

        // A write to class_1799.field_8037 does not stick: the reads below get back their defaults
        // 9 and "none".
        ToolDataApi.setInt(class_1799.field_8037, "kills", 5);
        assertEquals(9, ToolDataApi.getInt(class_1799.field_8037, "kills", 9));
        assertEquals("none", ToolDataApi.getString(class_1799.field_8037, "case", "none"));
    }
}
