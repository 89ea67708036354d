package com.obtenex.refinedenchanting.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.client.screen.ModSettingsScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.standin.Game;
import net.minecraft.standin.ScreenInput;
import net.minecraft.standin.client.DrawCall;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The settings button on the title screen and the pause menu, and the settings screen's rows, clicked. */
class SettingsScreenTest {
    static Game game;

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
    }

    @Test
    void titleScreenButtonOpensSettingsWhoseRowsSaveAtOnce() throws Exception {
        class_442 title = new class_442();
        game.client.method_1507(title);
        // 854x480: Realms at x 327..527 (row y 216), Accessibility at y 252: the button goes right of
        // Realms and one row above Accessibility, with the enchanting table icon on it.
        assertTrue(item(ScreenInput.render(game), 533, 228), "settings icon");
        ScreenInput.click(game, 541, 238);
        assertInstanceOf(ModSettingsScreen.class, game.client.field_1755);

        List<DrawCall> frame = ScreenInput.render(game);
        assertTrue(texts(frame).containsAll(List.of("Refined Enchanting Settings", "HUD Widget", "Crosshair Ring",
                "Show Widget", "Widget Anchor", "Ring Scale", "Reset", "Done")), texts(frame).toString());
        assertEquals("OFF", value(frame, "Show Widget"));
        click(frame, "Show Widget");
        assertTrue(general().contains("hud.widget.enabled = \"true\""));
        click(frame, "Widget Anchor"); // top_left -> top_right
        assertTrue(general().contains("hud.widget.anchor = \"top_right\""));
        // The scale slider (x 455, 120 wide) maps 459..571 onto 0.5..2.0: x 519 is 1.3036, snapped to 1.3.
        DrawCall slider = widget(frame, "Ring Scale");
        // In a locale that writes "1,30" the file still gets a number that the config reads back.
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        ScreenInput.click(game, 519, slider.y1() + 10);
        java.util.Locale.setDefault(locale);
        assertTrue(general().contains("hud.crosshair.scale = \"1.30\""));
        frame = ScreenInput.render(game);
        assertEquals(List.of("ON", "Top Right", "1.30"),
                List.of(value(frame, "Show Widget"), value(frame, "Widget Anchor"), value(frame, "Ring Scale")));
        // The stat row starts from the tooltip file's lower-case value and cycles on from it.
        assertEquals("Styled", value(frame, "Stat Display"));
        click(frame, "Stat Display");
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting/refined-enchanting-tooltip.cfg"))
                .contains("tooltip.stats.display_mode = \"vanilla\""));

        clickText(frame, "Reset");
        assertTrue(general().contains("hud.widget.enabled = \"false\"") && general().contains("hud.crosshair.scale = \"1.0\""));
        frame = ScreenInput.render(game);
        assertEquals(List.of("OFF", "Top Left", "1.00"),
                List.of(value(frame, "Show Widget"), value(frame, "Widget Anchor"), value(frame, "Ring Scale")));

        clickText(frame, "Done");
        assertSame(title, game.client.field_1755);
    }

    @Test
    void pauseMenuButtonSitsBesideQuitAndDoneReturnsToTheMenu() {
        game.client.method_1507(null);
        ScreenInput.escape(game);
        class_437 pause = assertInstanceOf(class_433.class, game.client.field_1755);
        // "Save and Quit to Title" is at x 325..529, y 240: the button goes 4 px to its right.
        assertTrue(item(ScreenInput.render(game), 535, 240), "settings icon");
        ScreenInput.click(game, 543, 250);
        assertInstanceOf(ModSettingsScreen.class, game.client.field_1755);
        ScreenInput.escape(game);
        assertSame(pause, game.client.field_1755);
        ScreenInput.escape(game);
        assertNull(game.client.field_1755);
    }

    private static boolean item(List<DrawCall> frame, float x, float y) {
        return frame.stream().anyMatch(c -> c.kind().equals("item") && c.x1() == x && c.y1() == y
                && c.text().contains("enchanting_table"));
    }

    private static List<String> texts(List<DrawCall> frame) {
        return frame.stream().filter(c -> c.kind().startsWith("text")).map(DrawCall::text).toList();
    }

    private static int indexOfText(List<DrawCall> frame, String text) {
        for (int i = 0; i < frame.size(); i++)
            if (text.equals(frame.get(i).text())) return i;
        throw new AssertionError("No \"" + text + "\" drawn: " + texts(frame));
    }

    // A row's widget: the first button face drawn after the row's label.
    private static DrawCall widget(List<DrawCall> frame, String label) {
        int i = indexOfText(frame, label);
        while (!frame.get(i).kind().equals("fill")) i++;
        return frame.get(i);
    }

    // The text drawn on a row's widget.
    private static String value(List<DrawCall> frame, String label) {
        int i = frame.indexOf(widget(frame, label));
        return frame.get(i + 1).text();
    }

    private static void click(List<DrawCall> frame, String label) {
        DrawCall w = widget(frame, label);
        ScreenInput.click(game, (w.x1() + w.x2()) / 2, (w.y1() + w.y2()) / 2);
    }

    private static void clickText(List<DrawCall> frame, String text) {
        DrawCall t = frame.get(indexOfText(frame, text));
        ScreenInput.click(game, (t.x1() + t.x2()) / 2, (t.y1() + t.y2()) / 2);
    }

    private static String general() throws Exception {
        return Files.readString(FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting/refined-enchanting-general.cfg"));
    }
}
