/*
 * Renders frames and checks what the world pass draws: the floating XP text that
 * ToolLevelingApi.addXp creates and the TOOL_RENDER_3D event for the held tool. The game starts
 * once, with a pickaxe in hand, and both tests share it.
 */
package com.obtenex.refinedenchanting.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.client.ToolRenderEvents;
import com.obtenex.refinedenchanting.config.GeneralConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_811;
import net.minecraft.standin.Frames;
import net.minecraft.standin.Game;
import net.minecraft.standin.client.DrawCall;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What the world pass of a frame draws (floating XP text, the held tool's 3D render event). */
class WorldFrameTest {
    static Game game;

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
        game.command("/give @s minecraft:diamond_pickaxe");
    }

    static List<DrawCall> floating(String text) {
        // Renders a new frame on each call and keeps the text3d draws whose text matches exactly.
        return Frames.render(game.client).world().stream().filter(c -> c.kind().startsWith("text3d") && text.equals(c.text())).toList();
    }

    @Test
    void xpFloatingBarRisesFadesAndEnds() {
        GeneralConfig.DATA.put("hud.floating_xp.enabled", "true");
        // Moves the client player, and so the camera, to x 10 so that drawn positions are
        // camera-relative.
        game.clientPlayer.setPosition(10, 0, 0);
        ToolLevelingApi.addXp(game.player, game.player.method_6047(), 25, new class_243(0.5, 2.5, 3.5));
        game.tick();
        // One client tick old: 0.02 up, a fifth opaque, centred on the bar relative to the camera at (10, 1.62, 0).
        DrawCall text = floating("+25 XP").get(0);
        // After one tick: 2.5 + 0.02 - 1.62 on y, centred on 0.5 - 10 on x, with alpha 51 (a fifth
        // of 255) and a gold colour.
        assertEquals(2.52 - 1.62, text.y1(), 1e-4);
        assertEquals(0.5 - 10, (text.x1() + text.x2()) / 2, 1e-4);
        assertEquals(51, text.color() >>> 24);
        assertEquals(0xFFD700, text.color() & 0xFFFFFF);

        for (int i = 0; i < 34; i++) game.tick();
        text = floating("+25 XP").get(0);
        // 35 ticks later the text has risen 35 × 0.02 and its alpha has reached 127.
        assertEquals(2.5 + 35 * 0.02 - 1.62, text.y1(), 1e-4);
        assertEquals(127, text.color() >>> 24);

        for (int i = 0; i < 5; i++) game.tick();
        // After 40 ticks the text is no longer drawn.
        assertTrue(floating("+25 XP").isEmpty());
    }

    @Test
    void renderingTheHeldToolFiresTheRender3dEvent() {
        List<Object[]> events = new ArrayList<>();
        // Records the entity, stack, context and light of each event; the matrices are not
        // checked.
        ToolRenderEvents.TOOL_RENDER_3D.register((entity, stack, context, matrices, light) -> events.add(new Object[] {entity, stack, context, light}));
        Frames.Frame frame = Frames.render(game.client);
        assertEquals(1, events.size());
        assertSame(game.clientPlayer, events.get(0)[0]);
        assertSame(game.player.method_6047(), events.get(0)[1]);
        assertEquals(class_811.FIRST_PERSON_RIGHT_HAND, events.get(0)[2]);
        assertEquals(0xF000F0, events.get(0)[3]);
        assertTrue(frame.world().stream().anyMatch(c -> c.kind().equals("item3d:first_person_right_hand")));

        // Slot 8 is empty, so rendering with it selected fires no further event.
        game.player.getInventory().setSelectedSlot(8);
        Frames.render(game.client);
        game.player.getInventory().setSelectedSlot(0);
        assertEquals(1, events.size());
    }
}
