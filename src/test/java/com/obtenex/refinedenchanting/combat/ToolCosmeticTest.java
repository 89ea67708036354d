/*
 * Checks two per-tick paths in one shared game. A cosmetic registered with ToolCosmeticApi runs
 * for the client player on each game tick once its predicate accepts the held stack. TOOL_TICK
 * fires for a living entity holding an eligible item and carries its level data.
 */
package com.obtenex.refinedenchanting.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.api.client.ToolCosmeticApi;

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

/** TOOL_TICK from entity ticks, and registered cosmetic effects run from the client's ticks. */
class ToolCosmeticTest {
    static Game game;

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
    }

    @Test
    void aCosmeticRunsOncePerClientTickForATool() {
        List<class_1309> runs = new ArrayList<>();
        // The predicate requires level 5, so the new pickaxe at level 0 gives no runs on the first
        // tick.
        ToolCosmeticApi.register(stack -> ToolLevelingApi.getLevel(stack) >= 5, (entity, stack) -> runs.add(entity));
        game.command("/give @s minecraft:diamond_pickaxe");
        game.tick();
        assertEquals(List.of(), runs);
        game.command("/tool level set @s 5");
        runs.clear();
        game.tick();
        game.tick();
        // After the level set, two ticks give exactly two runs, both with the client player rather
        // than the server player.
        assertEquals(List.of(game.clientPlayer, game.clientPlayer), runs);
    }

    @Test
    void toolTickFiresForALivingEntityHoldingAnEligibleItem() {
        List<List<Object>> ticks = new ArrayList<>();
        ToolLevelingEvents.TOOL_TICK.register((entity, stack, data) -> {
            // Filters to zombies so the player's and other entities' ticks stay out of the list.
            if (entity.method_5864() == class_1299.ZOMBIE) ticks.add(List.of(entity, data.level()));
        });
        class_1309 armed = Combat.spawn(class_1299.ZOMBIE, game.world, 0, 0, 0);
        armed.equipStack(class_1304.MAINHAND, item("diamond_sword"));
        // Sets level 3 on the stack that method_6047 returns for the armed zombie, with null as
        // the first argument.
        ToolLevelingApi.setLevelUnsafe(null, armed.method_6047(), 3);
        // The second zombie holds cod, which is not eligible, so the only entry is the armed
        // zombie at level 3.
        Combat.spawn(class_1299.ZOMBIE, game.world, 0, 0, 0).equipStack(class_1304.MAINHAND, item("cod"));
        game.tick();
        assertEquals(List.of(List.of(armed, 3)), ticks);
    }

    static class_1799 item(String id) {
        return new class_1799(class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", id)));
    }
}
