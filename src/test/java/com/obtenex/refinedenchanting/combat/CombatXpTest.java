/*
 * Checks how kills and blocked hits turn into tool XP in a game started from empty folders. Each
 * test equips fresh items on the shared player, has Combat attack until the victim dies, then
 * reads the xp() of ToolLevelingApi's internal data per stack. The game and the sources list are
 * static and shared; one AFTER_XP_GAIN listener, registered once, appends every gain's source id,
 * so tests either clear the list before exact comparisons or check containment only.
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
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.standin.Combat;
import net.minecraft.standin.Game;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Kills and blocked hits in the stand-in game, through LivingEntityMixin as woven. */
class CombatXpTest {
    static Game game;
    /**
     * Filled for the whole class; JUnit does not fix test order, so exact checks clear it first.
     */
    static final List<class_2960> sources = new ArrayList<>();

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
        ToolLevelingEvents.AFTER_XP_GAIN.register((player, stack, amount, source) -> sources.add(source));
    }

    static class_1799 hold(class_1304 slot, String id) {
        // Builds a stack from the entry class_7923.field_41178 gives for minecraft:<id> and equips
        // it, replacing what the slot held.
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", id)));
        game.player.equipStack(slot, stack);
        return stack;
    }

    static long xp(class_1799 stack) {
        return ToolLevelingApi.getInternalData(stack).xp();
    }

    static void kill(class_1309 attacker, class_1309 victim) {
        // Loops until isDead, so it never returns for a victim that cannot die.
        while (!victim.isDead())
            Combat.attack(attacker, victim);
    }

    static class_1309 spawn(class_1299<class_1309> type) {
        // Spawns at (2, 0, 0) in the shared world.
        return Combat.spawn(type, game.world, 2, 0, 0);
    }

    @Test
    void killsGiveTheWeaponXpAndArmourAndOffhandAFifth() {
        class_1799 sword = hold(class_1304.MAINHAND, "diamond_sword");
        class_1799 chest = hold(class_1304.CHEST, "diamond_chestplate");
        class_1799 shield = hold(class_1304.field_6171, "shield");
        kill(game.player, spawn(class_1299.ZOMBIE));
        // A zombie kill gives the sword 10 and a fifth of that, 2, to the chestplate and to the
        // shield.
        assertEquals(List.of(10L, 2L, 2L), List.of(xp(sword), xp(chest), xp(shield)));
        // The chicken's [Entity XP Weights] entry is 1; the armour share is still at least 1.
        kill(game.player, spawn(class_1299.CHICKEN));
        // After the chicken, totals are sword 10 + 1 = 11 and chest and shield 2 + 1 = 3 each.
        assertEquals(List.of(11L, 3L, 3L), List.of(xp(sword), xp(chest), xp(shield)));
        // Only containment is checked, since the shared list also holds sources from other tests.
        assertTrue(sources.contains(XpSources.COMBAT));
    }

    @Test
    void victimsBelowTwoHealthGiveOneAndNonPlayerKillsNothing() {
        class_1799 sword = hold(class_1304.MAINHAND, "diamond_sword");
        class_1309 tiny = spawn(class_1299.ZOMBIE);
        // Max health 1 is below two health, so the kill gives a flat 1 instead of the zombie's
        // weight.
        tiny.setMaxHealth(1.0F);
        kill(game.player, tiny);
        assertEquals(1, xp(sword));
        // A zombie killing a chicken has no player attacker, so the sword still holds 1.
        kill(spawn(class_1299.ZOMBIE), spawn(class_1299.CHICKEN));
        assertEquals(1, xp(sword));
    }

    @Test
    void aDataPackWeightOfZeroGivesNothing() {
        class_1799 sword = hold(class_1304.MAINHAND, "diamond_sword");
        class_1799 chest = hold(class_1304.CHEST, "diamond_chestplate");
        // The override file only takes effect after reloadData.
        TestGame.dataPack("combat/xp_overrides/zombie.json", "{\"entities\": {\"minecraft:zombie\": 0}}");
        game.reloadData();
        // The finally block writes an empty object and reloads, so later tests get the default
        // zombie weight back even when the assertion fails.
        try {
            kill(game.player, spawn(class_1299.ZOMBIE));
            // A weight of 0 gives the weapon nothing and gives armour no minimum share either.
            assertEquals(List.of(0L, 0L), List.of(xp(sword), xp(chest)));
        } finally {
            TestGame.dataPack("combat/xp_overrides/zombie.json", "{}");
            game.reloadData();
        }
    }

    @Test
    void aHitWhileBlockingGivesTheShieldOneXp() {
        class_1799 shield = hold(class_1304.field_6171, "shield");
        class_1309 zombie = spawn(class_1299.ZOMBIE);
        Combat.attack(zombie, game.player);
        // A hit taken without raising the shield gives it nothing.
        assertEquals(0, xp(shield));
        Combat.useItem(game.player, true);
        // Cleared after useItem, so the list holds only the blocked hit's source.
        sources.clear();
        Combat.attack(zombie, game.player);
        assertEquals(1, xp(shield));
        assertEquals(List.of(XpSources.SHIELD_BLOCK), sources);
        // Clears the active item so the player stops blocking in later tests.
        game.player.setActiveItem(class_1799.field_8037, false);
    }
}
