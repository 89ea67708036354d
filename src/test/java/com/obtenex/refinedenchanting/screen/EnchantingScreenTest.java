/*
 * Tests the enchanting table's screen through its drawn frames, which are lists of draw calls, and
 * through the mouse, the wheel and the scroll bar. open() builds each case on its own table with a
 * set shelf count, tool level, lapis count and an optional first enchantment. rows(), tooltip()
 * and runColors() pull the list rows and the hover tooltip out of a frame, and sent() captures the
 * enchantment ids that a click sends to the server. The game and the table counter are static and
 * shared by all tests, so each test puts back any config or data pack change it makes.
 */
package com.obtenex.refinedenchanting.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.client.screen.EnchantmentTableScreen;
import com.obtenex.refinedenchanting.networking.EnchantSelectedPayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2331;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.standin.Game;
import net.minecraft.standin.Interactions;
import net.minecraft.standin.ScreenInput;
import net.minecraft.standin.client.DrawCall;
import net.minecraft.standin.infra.Connection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The enchanting table's screen, read from its frames and used with clicks, the wheel and the scroll bar. */
class EnchantingScreenTest {
    /**
     * The colour of a requirement that is met: a tool at level 10 with 8 lapis shows Efficiency
     * I's level 8 and cost 2 both in GREEN.
     */
    static final int GREEN = 0xFF55FF55;
    /**
     * The colour of a requirement that is not met: Efficiency II asks for level 13 from a level-10
     * tool.
     */
    static final int RED = 0xFFFF5555;
    static Game game;
    /**
     * Raised by each open(), so every table sits 10 blocks further along x and earlier tables'
     * shelves are never counted again.
     */
    static int tables;

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
    }

    // 854x480: the panel is at (341, 134); row i of the list starts at y 142 + 22 i (x 358..496).
    @Test
    void screenListsBuysAndRefusesEnchantmentsThroughClicks() {
        open(7, 10, 8, null);
        // Moving to (0, 0) keeps the cursor off the list, so no tooltip is drawn over the rows.
        List<DrawCall> frame = ScreenInput.moveTo(game, 0, 0);
        // Four rows and a clipped fifth show; the sixth (the curse) is below; no sword-only Sharpness.
        assertEquals(List.of("Efficiency I, Lvl 8, 2 Lapis", "Fortune I, Lvl 8, 2 Lapis", "Mending, Lvl 8, 2 Lapis",
                "Silk Touch, Lvl 8, 2 Lapis", "Unbreaking I, Lvl 8, 2 Lapis"), rows(frame));
        // y 152 lies in row 0 (142..163) and x 400 lies inside the list.
        frame = ScreenInput.moveTo(game, 400, 152);
        assertEquals(List.of("Efficiency I", "", "Upgrade Requirements:", " - Tool Level: 8", " - Lapis Cost: 2"), tooltip(frame));
        assertEquals(List.of(GREEN, GREEN), runColors(frame));

        assertEquals(List.of("minecraft:efficiency"), sent(() -> ScreenInput.click(game, 400, 152)));
        // A copy of the enchanted tool, so the refused click later can be shown to leave it
        // unchanged.
        class_1799 tool = slot(0).method_7972();
        assertEquals(1, tool.method_58657().method_57536(enchantment("efficiency")));
        assertEquals(6, slot(1).method_7947());

        // Efficiency II needs tool level 13: it sorts last, so the wheel brings it into view.
        ScreenInput.scroll(game, 400, 180, -2);
        // y 219 lies in row 3 (208..229) of the scrolled list.
        frame = ScreenInput.moveTo(game, 400, 219);
        List<String> rows = rows(frame);
        assertEquals("Efficiency II, Lvl 13, 4 Lapis", rows.get(rows.size() - 1));
        assertEquals(List.of(" - Tool Level: 13", " - Lapis Cost: 4"), tooltip(frame).subList(3, 5));
        assertEquals(List.of(RED, GREEN), runColors(frame));
        // The sound count before the refused click; lastSound needs exactly one new sound.
        int sounds = game.client.field_1687.sounds().size();
        assertEquals(List.of(), sent(() -> ScreenInput.click(game, 400, 219)));
        assertEquals("minecraft:block.note_block.bass", lastSound(sounds));
        assertTrue(class_1799.method_7973(tool, slot(0)));

        // Dragging the bar's knob to the top brings the first row back.
        ScreenInput.drag(game, 505, 182, 505, 134);
        assertEquals("Fortune I, Lvl 8, 2 Lapis", rows(ScreenInput.render(game)).get(0));
        // Shift-clicking slot 0 takes the tool out of the table, and the screen falls back to its
        // empty prompt.
        Interactions.shiftClick(game, 0);
        assertTrue(ScreenInput.render(game).stream().anyMatch(c -> "Insert item to enchant".equals(c.text())));
    }

    @Test
    void rowsSortCompatibleFirstAndTheScreenGatesConflictsAsTheServerDoes() throws Exception {
        setConfig("enchanting.allow_curses", "false");
        open(7, 10, 8, "silk_touch");
        // Rows the tool can take come first, then the MAXED Silk Touch, then Fortune marked
        // CONFLICT with the Silk Touch already on the tool.
        assertEquals(List.of("Efficiency I, Lvl 8, 2 Lapis", "Mending, Lvl 8, 2 Lapis", "Unbreaking I, Lvl 8, 2 Lapis",
                "Silk Touch, MAXED", "Fortune I, CONFLICT"), rows(ScreenInput.moveTo(game, 0, 0)));
        ScreenInput.scroll(game, 400, 180, -1);
        assertEquals(List.of(), sent(() -> ScreenInput.click(game, 400, 219)));
        setConfig("enchanting.allow_curses", "true");

        // In selective mode a data pack pair makes Fortune allowed on the screen and on the server alike.
        TestGame.dataPack("test/enchantment_compatibilities/mining.json",
                "{\"enchantments\": [\"minecraft:fortune\", \"minecraft:silk_touch\"]}");
        game.reloadData();
        setConfig("enchanting.compatibility_mode", "selective");
        open(7, 10, 8, "silk_touch");
        assertEquals("Fortune I, Lvl 8, 2 Lapis", rows(ScreenInput.moveTo(game, 0, 0)).get(1));
        // y 174 lies in row 1 (164..185), where Fortune now sits.
        assertEquals(List.of("minecraft:fortune"), sent(() -> ScreenInput.click(game, 400, 174)));
        assertEquals(1, slot(0).method_58657().method_57536(enchantment("fortune")));
        // Strict mode is put back so that the other tests see conflicts again.
        setConfig("enchanting.compatibility_mode", "strict");
    }

    @Test
    void bookshelvesCapTheLevelUnlessTheCostNamesItsOwnCount() throws Exception {
        // 7 shelves allow up to level 3 (1 + 7 / 3); 15 lift the cap.
        open(7, 30, 64, "efficiency");
        slot(0).method_7978(enchantment("efficiency"), 3);
        ScreenInput.scroll(game, 400, 180, -2);
        List<DrawCall> frame = ScreenInput.moveTo(game, 400, 219);
        // With Efficiency at 3, the next row is IV, above the level-3 cap that 7 shelves allow.
        assertEquals("Efficiency IV, LOW WISDOM", rows(frame).get(4));
        assertEquals(List.of("Requires more Bookshelves!", "Current Limit: Level 3", "Books: 7 / 15"), tooltip(frame).subList(3, 6));
        assertEquals(List.of(), sent(() -> ScreenInput.click(game, 400, 219)));

        open(15, 30, 64, "efficiency");
        slot(0).method_7978(enchantment("efficiency"), 3);
        ScreenInput.scroll(game, 400, 180, -2);
        // 15 shelves raise the cap to 1 + 15 / 3 = 6, so IV is offered at its level and lapis
        // cost.
        assertEquals("Efficiency IV, Lvl 23, 16 Lapis", rows(ScreenInput.moveTo(game, 0, 0)).get(4));
        assertEquals(List.of("minecraft:efficiency"), sent(() -> ScreenInput.click(game, 400, 219)));

        // A data pack tier asking for 10 shelves gates level 1 at 7, in the row and its tooltip alike.
        TestGame.dataPack("test/enchantment_costs/efficiency.json",
                "{\"enchantment\": \"minecraft:efficiency\", \"tiers\": [{\"tool_level\": 1, \"lapis\": 1, \"wisdom\": 10}]}");
        game.reloadData();
        open(7, 30, 64, null);
        frame = ScreenInput.moveTo(game, 400, 152);
        assertEquals("Efficiency I, LOW WISDOM", rows(frame).get(0));
        assertEquals("Requires more Bookshelves!", tooltip(frame).get(3));
        // The cost file is deleted and the data reloaded, so later tests get the default costs
        // back.
        Files.delete(Path.of(System.getProperty("refined.dataPackDir"), "data/test/enchantment_costs/efficiency.json"));
        game.reloadData();
    }

    /** A new table with shelves; a pickaxe of the level (with an enchantment) and lapis put in by shift-clicks. */
    private static void open(int shelves, int level, int lapis, String enchanted) {
        Interactions.closeScreen(game);
        game.player.getInventory().method_5448();
        game.command("/give @s minecraft:diamond_pickaxe");
        game.command("/tool level set @s " + level);
        // Adds the chosen enchantment at level 1 to the pickaxe in the main hand before it goes
        // into the table.
        if (enchanted != null) game.player.method_6047().method_7978(enchantment(enchanted), 1);
        game.command("/give @s minecraft:lapis_lazuli " + lapis);
        // The first table goes at x 10, the next at x 20, and so on.
        class_2338 pos = new class_2338(++tables * 10, 64, 0);
        Interactions.place(game, pos, class_2246.field_10485);
        for (int i = 0; i < shelves; i++)
            Interactions.place(game, pos.add(class_2331.field_36535.get(i)), class_2246.BOOKSHELF);
        Interactions.useBlock(game, pos);
        // Slots 29 and 30 are hotbar 0 and 1, where the pickaxe and the lapis landed; shift-clicks
        // move them into the table's tool and lapis slots.
        Interactions.shiftClick(game, 29);
        Interactions.shiftClick(game, 30);
        assertTrue(game.client.field_1755 instanceof EnchantmentTableScreen);
    }

    // Each list row as "name, state, lapis": the texts drawn after each row's box, inside the list's scissor.
    private static List<String> rows(List<DrawCall> frame) {
        List<String> rows = new ArrayList<>();
        // Only text inside the list's scissor counts, so the tooltip and other labels are not read
        // as rows.
        boolean inList = false;
        for (DrawCall c : frame) {
            if (c.kind().equals("scissor")) inList = true;
            else if (c.kind().equals("scissor_end")) inList = false;
            else if (inList && c.text() != null && c.text().contains("/enchant-item")) rows.add(null);
            else if (inList && c.kind().equals("text") && !rows.isEmpty()) {
                String row = rows.get(rows.size() - 1);
                // Later texts join the current row: "Efficiency I", "Lvl 8" and "2 Lapis" become
                // "Efficiency I, Lvl 8, 2 Lapis"; text seen before any row is ignored.
                rows.set(rows.size() - 1, row == null ? c.text() : row + ", " + c.text());
            }
        }
        return rows;
    }

    private static int tooltipStart(List<DrawCall> frame) {
        // Scans backwards so the last gradient in that colour is taken; everything drawn after it
        // belongs to the tooltip.
        for (int i = frame.size() - 1; i >= 0; i--)
            if (frame.get(i).kind().equals("gradient") && frame.get(i).color() == 0xF0100010) return i;
        throw new AssertionError("No tooltip drawn");
    }

    private static List<String> tooltip(List<DrawCall> frame) {
        // Keeps every text-kind call from the tooltip on, in drawing order, so index 3 is the
        // first requirement line.
        return frame.subList(tooltipStart(frame), frame.size()).stream().filter(c -> c.kind().startsWith("text")).map(DrawCall::text).toList();
    }

    // The colours of the tooltip's requirement numbers (runs of a set colour, other than the grey ones).
    private static List<Integer> runColors(List<DrawCall> frame) {
        return frame.subList(tooltipStart(frame), frame.size()).stream()
                .filter(c -> c.kind().equals("run") && c.color() != 0xFFAAAAAA).map(DrawCall::color).toList();
    }

    // The enchantment ids the client sent while the action ran.
    private static List<String> sent(Runnable action) {
        int before = Connection.DELIVERED.size();
        action.run();
        // Only payloads delivered during the action are kept, and of those only enchantment
        // selections.
        return Connection.DELIVERED.subList(before, Connection.DELIVERED.size()).stream()
                .filter(p -> p instanceof EnchantSelectedPayload).map(p -> ((EnchantSelectedPayload) p).enchantmentId().toString()).toList();
    }

    private static String lastSound(int before) {
        var sounds = game.client.field_1687.sounds();
        assertEquals(before + 1, sounds.size());
        // The one new sound is at index `before`.
        return sounds.get(before).sound().id().toString();
    }

    private static class_1799 slot(int index) {
        // Index 0 is the table's tool slot and index 1 its lapis slot, as the tests read them.
        return game.player.field_7512.method_7611(index).method_7677();
    }

    private static class_6880<class_1887> enchantment(String path) {
        return game.server.method_30611().method_30530(class_7924.field_41265)
                .method_10223(class_2960.method_60655("minecraft", path)).orElseThrow();
    }

    /** Edits the enchanting config file, then runs /tool reload as the player would. */
    private static void setConfig(String key, String value) throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting/refined-enchanting-enchanting.cfg");
        // The dots are escaped so they match literally, as in enchanting\.allow_curses = "[^"]*";
        // a key that is not already in the file leaves the file unchanged.
        Files.writeString(file, Files.readString(file).replaceAll(key.replace(".", "\\.") + " = \"[^\"]*\"", key + " = \"" + value + "\""));
        game.command("/tool reload");
    }
}
