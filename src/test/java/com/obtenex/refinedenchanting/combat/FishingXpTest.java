/*
 * Checks fishing XP on the rod the player holds. The class wipes the folders and writes a fishing
 * override giving minecraft:chicken 3 before it starts the game, so the override loads with it.
 * fish() casts, gives the bobber a catch and reels in, returning what the second useRod reports as
 * rod damage. The rod's xp is read after each reel, and a shared AFTER_XP_GAIN listener records
 * every source.
 */
package com.obtenex.refinedenchanting.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.api.XpSources;

import java.util.ArrayList;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.standin.Combat;
import net.minecraft.standin.Game;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Reeling in with a fishing rod in the stand-in game, through FishingBobberEntityMixin as woven. */
class FishingXpTest {
    static Game game;
    static final List<class_2960> SOURCES = new ArrayList<>();

    @BeforeAll
    static void start() {
        TestGame.wipe();
        // Written before Game.start; TestGame.fresh would start the game before the pack file
        // exists.
        TestGame.dataPack("fishing/xp_overrides/chicken.json", "{\"fishing\": {\"minecraft:chicken\": 3}}");
        game = Game.start();
        ToolLevelingEvents.AFTER_XP_GAIN.register((player, stack, amount, source) -> SOURCES.add(source));
    }

    static long xp(class_1799 stack) {
        return ToolLevelingApi.getInternalData(stack).xp();
    }

    /** Casts, lets the fish bite with the catch, reels in; returns the rod damage. */
    static int fish(String catchId) {
        Combat.useRod(game.player);
        // Between the two useRod calls the bobber exists, so setCatch targets the cast just made.
        Combat.bobberOf(game.player).setCatch(List.of(new class_1799(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", catchId)))));
        return Combat.useRod(game.player);
    }

    @Test
    void reelingInACatchGivesTheRodItsFishingWeight() {
        class_1799 rod = new class_1799(class_1802.field_8378);
        game.player.equipStack(class_1304.MAINHAND, rod);
        // A cod catch costs the rod 1 and gives 5 XP, cod's fishing weight.
        assertEquals(1, fish("cod"));
        assertEquals(5, xp(rod));
        // The catch also reaches the world as a class_1542 entity holding cod.
        assertTrue(game.world.entities().stream().anyMatch(e -> e instanceof class_1542 item && item.method_6983().method_31574(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "cod")))));
        fish("nautilus_shell");
        // The nautilus shell adds 100: 5 + 100 = 105.
        assertEquals(105, xp(rod));
        fish("stone");
        // Stone has no fishing weight and adds nothing.
        assertEquals(105, xp(rod));
        // The stone gave no gain, so the last recorded source is the shell's.
        assertEquals(XpSources.FISHING, SOURCES.get(SOURCES.size() - 1));
    }

    @Test
    void aHookedEntityGivesItsFishingWeight() {
        class_1799 rod = new class_1799(class_1802.field_8378);
        game.player.equipStack(class_1304.MAINHAND, rod);
        class_1309 chicken = Combat.spawn(class_1299.CHICKEN, game.world, 0, 0, 10);
        Combat.useRod(game.player);
        Combat.bobberOf(game.player).hookEntity(chicken);
        // Reeling in the hooked chicken reports 3 and gives the rod the overridden weight of 3.
        assertEquals(3, Combat.useRod(game.player));
        assertEquals(3, xp(rod));
        assertEquals(XpSources.FISHING, SOURCES.get(SOURCES.size() - 1));
        // The chicken spawned with 10 as its third coordinate; method_23321 reads 9.0 after the
        // pull.
        assertEquals(9.0, chicken.method_23321(), 1e-9);
    }

    @Test
    void aRodInTheOffhandCountsWhenTheMainHandHoldsNone() {
        class_1799 rod = new class_1799(class_1802.field_8378);
        // With the main hand emptied, the offhand rod takes the cast and the 5 cod XP.
        game.player.equipStack(class_1304.MAINHAND, class_1799.field_8037);
        game.player.equipStack(class_1304.field_6171, rod);
        fish("cod");
        assertEquals(5, xp(rod));
        // Empties the offhand again so no rod is left there for later tests.
        game.player.equipStack(class_1304.field_6171, class_1799.field_8037);
    }
}
