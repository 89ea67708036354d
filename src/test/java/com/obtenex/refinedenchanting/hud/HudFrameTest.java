/*
 * Checks config sync and the mod's HUD by rendering frames with Frames.render and matching HUD
 * draw calls by kind, text, colour and exact coordinates on an 854x480 screen. The compatibility
 * file is written before Game.start, so the sync payload sent on join already carries the
 * sharpness and smite pair. All tests share one game. They change settings through /tool commands
 * or by writing GeneralConfig.DATA directly, and most set changed values back at their end.
 */
package com.obtenex.refinedenchanting.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.client.ToolRenderEvents;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.config.TooltipConfig;
import com.obtenex.refinedenchanting.networking.ConfigSyncPayload;
import com.obtenex.refinedenchanting.networking.LevelUpPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.standin.Frames;
import net.minecraft.standin.Game;
import net.minecraft.standin.client.DrawCall;
import net.minecraft.standin.infra.Connection;
import net.minecraft.standin.world.PlayedSound;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Config sync and the HUD (widget, crosshair ring, level-up overlay, hotbar badge) in rendered frames. */
class HudFrameTest {
    static Game game;

    @BeforeAll
    static void start() {
        // Wipes first, then writes the pair file before the game starts, so the payload sent on
        // join includes it.
        TestGame.wipe();
        TestGame.dataPack("test/enchantment_compatibilities/pair.json",
                "{\"enchantments\": [\"minecraft:sharpness\", \"minecraft:smite\"]}");
        game = Game.start();
        game.command("/give @s minecraft:diamond_pickaxe");
    }

    /**
     * Renders a new frame on every call, so a frame() in an assertion message draws again.
     */
    static Frames.Frame frame() {
        return Frames.render(game.client);
    }

    // A HUD fill from (x1, y1) to (x2, y2) on the 854x480 screen.
    static boolean fill(Frames.Frame frame, float x1, float y1, float x2, float y2) {
        // Coordinates must match exactly, and so do fractional values.
        return frame.hud().stream().anyMatch(c -> c.kind().equals("fill") && c.x1() == x1 && c.y1() == y1 && c.x2() == x2 && c.y2() == y2);
    }

    // The crosshair ring's ticks: fills 8 to 14 pixels from the screen centre (427, 240).
    static List<DrawCall> ring(Frames.Frame frame) {
        // Keeps fills whose centre lies 8 to 14 pixels from (427, 240). A fill centred on (427,
        // 229) is 11 away and counts.
        return frame.hud().stream().filter(c -> c.kind().equals("fill")
                && Math.abs(Math.hypot((c.x1() + c.x2()) / 2 - 427, (c.y1() + c.y2()) / 2 - 240) - 11) < 3).toList();
    }

    @Test
    void joinSyncsTheConfigAndTheAnchorCommandReachesTheClient() {
        // The first ConfigSyncPayload delivered is the one sent on join.
        ConfigSyncPayload join = (ConfigSyncPayload) Connection.DELIVERED.stream()
                .filter(p -> p instanceof ConfigSyncPayload).findFirst().orElseThrow();
        assertEquals(7, join.colorSets().size());
        assertEquals("top_left", join.generalData().get("hud.widget.anchor"));
        assertEquals("true", join.generalData().get("enchanting.allow_curses"));
        class_2960 sharpness = class_2960.method_60654("minecraft:sharpness");
        assertEquals(List.of(class_2960.method_60654("minecraft:smite")), join.compatibilityOverrides().get(sharpness));
        assertEquals(7, TooltipConfig.LEVEL_COLOR_SETS.size());

        game.command("/tool hud widget true");
        game.command("/tool hud anchor top_right");
        ConfigSyncPayload last = (ConfigSyncPayload) Connection.DELIVERED.stream()
                .filter(p -> p instanceof ConfigSyncPayload).reduce((a, b) -> b).orElseThrow();
        assertEquals("top_right", last.generalData().get("hud.widget.anchor"));
        // The 95x28 widget sits 10 pixels in from the top-right corner.
        assertTrue(fill(frame(), 749, 10, 844, 38), frame().toString());
    }

    @Test
    void widgetShowsTheHeldToolsLevelAndProgress() {
        game.command("/tool hud widget true");
        // At bottom_left the widget spans x 10 to 105 and y 480 - 10 - 28 = 442 to 470.
        game.command("/tool hud anchor bottom_left");
        game.command("/tool level set @s 0");
        game.command("/tool exp set @s 1000");
        Frames.Frame frame = frame();
        assertTrue(fill(frame, 10, 442, 105, 470), frame.toString());
        assertTrue(frame.hud().stream().anyMatch(c -> "Lvl 3".equals(c.text()) && c.x1() == 36 && c.y1() == 447));
        // 100 of the 700 XP from level 3 to 4 fill 9 of the bar's 64 pixels.
        assertTrue(fill(frame, 36, 458, 100, 461));
        // The progress fill must end at x 45: 100/700 of 64 pixels is about 9.1, drawn as 9.
        assertTrue(frame.hud().stream().anyMatch(c -> c.kind().equals("fill") && c.x1() == 36 && c.y1() == 458 && c.x2() == 45));

        // With the client option field_1842 set, the level text is not drawn; it is then turned
        // off again.
        game.client.field_1690.field_1842 = true;
        assertFalse(frame().texts().contains("Lvl 3"));
        game.client.field_1690.field_1842 = false;
        // Slot 8 holds nothing here, so no widget text is drawn.
        game.player.getInventory().setSelectedSlot(8);
        assertFalse(frame().texts().contains("Lvl 3"));
        game.player.getInventory().setSelectedSlot(0);
    }

    @Test
    void unknownAnchorFallsBackToBottomRightWithOffsetsMeasuredInward() {
        game.command("/tool hud widget true");
        // Offsets are x then y, measured inward from the corner the anchor names.
        game.command("/tool hud offset 20 5");
        GeneralConfig.DATA.put("hud.widget.anchor", "centre");
        // An unknown anchor falls back to bottom-right: x 854 - 20 - 95 = 739 to 834, y 480 - 5 -
        // 28 = 447 to 475.
        assertTrue(fill(frame(), 739, 447, 834, 475), frame().toString());
        game.command("/tool hud offset 10 10");
    }

    @Test
    void xpGainDrawsTheCrosshairRingAndALevelUpFillsIt() {
        game.command("/tool hud crosshair false");
        game.command("/tool level set @s 3");
        game.command("/tool exp add @s 100");
        // With the crosshair setting off, XP gain draws no ring ticks.
        assertTrue(ring(frame()).isEmpty());

        game.command("/tool hud crosshair true");
        game.command("/tool exp add @s 100");
        // 200 of 700 XP: the ticks at 0, 15, ..., 90 degrees, in gold.
        List<DrawCall> ring = ring(frame());
        assertEquals(7, ring.size(), frame().toString());
        // The green channel tells the colours apart: 0xD7 or more for gold, under 0x80 for
        // magenta.
        assertTrue(ring.stream().allMatch(c -> (c.color() >> 8 & 0xFF) >= 0xD7));

        // 700 more crosses into level 4 with 200 of the gain left: the full 32-tick ring in magenta.
        game.command("/tool exp add @s 700");
        ring = ring(frame());
        assertEquals(32, ring.size());
        assertTrue(ring.stream().allMatch(c -> (c.color() >> 8 & 0xFF) < 0x80));
    }

    @Test
    void levelUpPacketDrawsTheOverlayUnlessNotificationsAreOff() {
        // Counts the client world's particles now so the test can compare the increase rather than
        // a total.
        int particles = game.client.field_1687.particles().size();
        GeneralConfig.DATA.put("player.notifications.levelup", "false");
        game.command("/tool level set @s 0");
        // Setting 0 and then 17 makes the command cross levels; the payload is still sent while
        // notifications are off.
        game.command("/tool level set @s 17");
        assertTrue(Connection.DELIVERED.contains(new LevelUpPayload(17)));
        assertFalse(frame().texts().contains("Level 17"));
        // With notifications off, no overlay text and no particles appear.
        assertEquals(particles, game.client.field_1687.particles().size());

        GeneralConfig.DATA.put("player.notifications.levelup", "true");
        game.command("/tool level set @s 18");
        Frames.Frame frame = frame();
        assertTrue(frame.texts().containsAll(List.of("Leveled Up!", "Level 18")), frame.toString());
        // The overlay draws an item in the upper half of the screen.
        assertTrue(frame.hud().stream().anyMatch(c -> c.kind().equals("item") && c.y1() < 240));
        // A level-up adds 20 particles and plays field_14709 at pitch 1.2.
        assertEquals(particles + 20, game.client.field_1687.particles().size());
        PlayedSound sound = game.client.field_1687.sounds().get(game.client.field_1687.sounds().size() - 1);
        assertEquals(class_3417.field_14709, sound.sound());
        assertEquals(1.2f, sound.pitch());
    }

    @Test
    void hotbarBadgeFollowsItsStyleAndToolRenderEventsBracketEachTool() {
        List<String> events = new ArrayList<>();
        // These listeners stay registered after the test, and each run adds to its own local list.
        ToolRenderEvents.TOOL_RENDER_2D_START.register((g, stack, x, y) -> events.add("start " + x));
        ToolRenderEvents.TOOL_RENDER_2D_END.register((g, stack, x, y) -> events.add("end " + x));
        game.command("/give @s minecraft:diamond_pickaxe");
        game.command("/tool level set @s 5");
        GeneralConfig.DATA.put("hotbar.badges.style", "NUMBER");
        Frames.Frame frame = frame();
        // The pickaxe given at start and this one sit in the first two hotbar slots, at x 339 and
        // 359; each draw is wrapped in a start and an end event.
        assertEquals(List.of("start 339", "end 339", "start 359", "end 359"), events);
        // The badge is drawn at half size in the corner of slot 1 (x 339, y 461).
        assertTrue(frame.hud().stream().anyMatch(c -> "5".equals(c.text()) && c.x1() == 341 && c.y1() == 462.5f), frame.toString());

        GeneralConfig.DATA.put("hotbar.badges.style", "STAR_ONLY");
        // STAR_ONLY draws no number at level 5 and draws a star at level 30.
        assertFalse(badged(frame(), "5"));
        game.command("/tool level set @s 30");
        assertTrue(badged(frame(), "★"));
        GeneralConfig.DATA.put("hotbar.badges.enabled", "false");
        assertFalse(badged(frame(), "★"));
        // Sets both keys back to the values the other tests expect.
        GeneralConfig.DATA.put("hotbar.badges.enabled", "true");
        GeneralConfig.DATA.put("hotbar.badges.style", "NUMBER");
    }

    static boolean badged(Frames.Frame frame, String text) {
        // Counts only text drawn below y 460, the row where the badges sit.
        return frame.hud().stream().anyMatch(c -> text.equals(c.text()) && c.y1() > 460);
    }
}
