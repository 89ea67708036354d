/*
 * Starts one test game for the whole class and checks, for levelled tools, three things: the lines
 * the game builds for a tooltip, the order in which listeners run, and the draw calls the renderer
 * makes from marker lines. start registers a build listener and an infuser that both log into the
 * shared seen list, with the infuser also appending 'Addon line'. It also registers an eligibility
 * rule that makes waxed_copper_block levelable. Tests switch TooltipConfig.DATA keys, and defaults
 * puts style and stats mode back and clears seen after each test, so every test begins in badge
 * style with styled stats. The helpers make stacks at a chosen level and total experience, turn
 * built lines into strings, and measure boxes or bar columns among draw calls.
 */
package com.obtenex.refinedenchanting.tooltip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obtenex.refinedenchanting.TestGame;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.api.client.ToolRenderEvents;
import com.obtenex.refinedenchanting.component.ModDataComponentTypes;
import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.config.TooltipConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9285;
import net.minecraft.class_9334;
import net.minecraft.standin.Game;
import net.minecraft.standin.Tooltips;
import net.minecraft.standin.client.DrawCall;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A tool's tooltip as the game builds it (method_7950) and draws it through the tooltip component mixin. */
class ToolTooltipTest {
    /**
     * Shared by every test, so anything it keeps, such as the bar's last frame, carries over from
     * one hover to the next.
     */
    static Game game;
    /**
     * Log of listener calls in the order they fire, as 'build <lines so far>' or 'infuse <whether
     * the context is DEFAULT>'; emptied after each test.
     */
    static final List<String> seen = new ArrayList<>();

    @BeforeAll
    static void start() {
        game = TestGame.fresh();
        // Stores a string snapshot of the lines at the moment it fires, so a test can tell how
        // much of the tooltip existed at that point.
        ToolRenderEvents.TOOLTIP_BUILD.register((stack, lines) -> seen.add("build " + strings(lines)));
        // Its 'Addon line' lands after the enchantment lines and before the stats section, which
        // is how the tests tell where infusers run.
        ToolLevelingEvents.TOOLTIP_INFUSER.register((stack, lines, context) -> {
            seen.add("infuse " + (context == class_1792.class_9635.DEFAULT));
            lines.add(class_2561.method_43470("Addon line"));
        });
        // Another mod makes waxed copper levelable.
        ToolLevelingEvents.IS_ELIGIBLE.register(stack -> stack.method_31574(item("waxed_copper_block"))
                ? ToolLevelingEvents.Eligibility.ALLOW : ToolLevelingEvents.Eligibility.DEFAULT);
    }

    @AfterEach
    void defaults() {
        // Only style and stats mode are reset here; a test that flips any other key, such as
        // mastered_label, must restore it itself.
        TooltipConfig.DATA.put("tooltip.style", "badge");
        TooltipConfig.DATA.put("tooltip.stats.display_mode", "styled");
        seen.clear();
    }

    @Test
    void hoveringALevelledPickaxeShowsBadgeBarEnchantmentsAndStats() {
        game.command("/give @s minecraft:diamond_pickaxe");
        // The level is set first and experience added after, so the 100 counts inside level 7,
        // giving the 100 of 1500 in the bar marker.
        game.command("/tool level set @s 7");
        game.command("/tool exp add @s 100");
        class_1799 held = game.clientPlayer.getInventory().getMainHandStack();
        // Enchanted after the commands, directly on the stack in the client player's main hand,
        // which is the same object hovered below.
        held.method_7978(enchantment("efficiency"), 2);

        Tooltips.Shown shown = Tooltips.hover(game, held, 20, 40);
        // Markers ride in plain text lines: LVL carries the level and badge text, XPBAR the
        // experience into the level, the amount needed and the level, and GAP a spacer height.
        // Attack Damage 5 is the +4 modifier over a base of 1, Attack Speed 1.2 is -2.8 plus 4,
        // and Mining Speed 13 is 8 + 2 * 2 + 1 for Efficiency II.
        assertEquals(List.of("Diamond Pickaxe\u202D::LVL:7:Lv.7\u202C", "::XPBAR:100:1500:7::", "::GAP:8:",
                "✧ Enchantments ✧", " • Efficiency II", "Addon line", "::GAP:4:", "✧ Stats ✧",
                " • Attack Damage: 5", " • Attack Speed: 1.2", " • Mining Speed: 13"), strings(shown.lines()));
        // Listeners run after the level lines and before the stats; the infuser gets the tooltip context.
        assertEquals(List.of("build " + strings(shown.lines()).subList(0, 5), "infuse true"), seen);

        List<DrawCall> calls = shown.calls();
        // Every marker is consumed while drawing; none reaches the screen as text.
        assertTrue(calls.stream().noneMatch(c -> c.text() != null && c.text().contains("::")), calls.toString());
        DrawCall name = text(calls, "Diamond Pickaxe");
        // text() throws when nothing matches, so this call alone asserts that the badge text is
        // drawn.
        text(calls, "Lv.7");
        // The badge starts after the name and the 5-pixel margin.
        assertEquals(name.x2() + 5, calls.get(calls.indexOf(name) + 1).x1());
        DrawCall label = text(calls, "100 / 1500 XP");
        // The experience label sits one pixel below the top of the second line, which starts 10
        // below the name.
        assertEquals(name.y1() + 10, label.y1() - 1);
        // 100 of 1500 fills 6 of the bar's 100 columns.
        assertEquals(6, barColumns(calls));
        // Each text line is 10 high; the spacers add 8 and 4.
        DrawCall box = calls.get(0);
        // Eleven lines less the two gaps leave nine at 10 each, so 90 + 8 + 4 = 102. The 6 that
        // the background box adds beyond its lines is taken off first, as box() also does.
        assertEquals(9 * 10 + 8 + 4, box.y2() - box.y1() - 6);
        // Name 10, bar 10 and gap 8 put the header 28 pixels below the name.
        assertEquals(name.y1() + 10 + 10 + 8, text(calls, "✧ Enchantments ✧").y1());

        // The bar slides: with 1000 of 1500 it moves a tenth of the way from 6 columns towards 66.
        game.command("/tool exp add @s 900");
        // 1000 of 1500 is 66.67 columns, truncated to 66; the bar starts from its previous 6, and
        // 6 + (66 - 6) / 10 = 12.
        assertEquals(12, barColumns(Tooltips.hover(game, held, 20, 40).calls()));
    }

    @Test
    void maxLevelFillsTheBarAndAddsTheLabelAfterAGap() {
        Tooltips.Shown shown = Tooltips.hover(game, pickaxe(30, 90000), 20, 40);
        // At level 30 the bar marker carries 1 of 1 whatever the total of 90000, and a 2-high gap
        // and the max-level label come before the usual 8-high gap.
        assertEquals(List.of("Diamond Pickaxe\u202D::LVL:30:Lv.30\u202C", "::XPBAR:1:1:30::", "::GAP:2:", "✦ MAX LEVEL ✦",
                "::GAP:8:", "✧ Enchantments ✧", " • Efficiency II"), strings(shown.lines()).subList(0, 7));
        assertEquals(100, barColumns(shown.calls()));
        // No experience label is drawn at the maximum level.
        assertTrue(shown.calls().stream().noneMatch(c -> c.text() != null && c.text().endsWith(" XP")));

        TooltipConfig.DATA.put("tooltip.max_level.mastered_label", "false");
        // Without the label, the bar is followed straight by the 8-high gap, dropping both the
        // 2-high gap and the label line.
        assertEquals(List.of("::XPBAR:1:1:30::", "::GAP:8:"), lines(pickaxe(30, 90000)).subList(1, 3));
        // defaults does not reset this key, so it is put back here.
        TooltipConfig.DATA.put("tooltip.max_level.mastered_label", "true");
    }

    @Test
    void evolutionAndVanillaPlusStylesReplaceTheBadge() {
        TooltipConfig.DATA.put("tooltip.style", "evolution");
        // Evolution leaves the name bare and puts its level line and bar after the enchantments,
        // before the infuser's 'Addon line'.
        List<String> evolution = lines(pickaxe(7, 5000));
        assertEquals(List.of("Diamond Pickaxe", "::GAP:8:", "✧ Enchantments ✧", " • Efficiency II",
                "Awakened (Lv 7)", "::XPBAR:100:1500:7::", "Addon line"), evolution.subList(0, 7));

        TooltipConfig.DATA.put("tooltip.style", "vanilla-plus");
        // 5900 in total is 1000 into level 7, as 5000 is 100 into it, so level 7 starts at 4900
        // total.
        List<String> plus = lines(pickaxe(7, 5900));
        // 1000 of 1500 is 0.67 of the bar, truncated to 6 slots.
        assertEquals(List.of("Lv 7 [||||||----]", "::XPBAR:1000:1500:7::"), plus.subList(4, 6));
        plus = lines(pickaxe(30, 90000));
        // At the maximum all ten slots are filled, and the same 2-high gap and label follow as in
        // badge style.
        assertEquals(List.of("Lv 30 [||||||||||]", "::GAP:2:", "✦ MAX LEVEL ✦"), plus.subList(4, 7));

        TooltipConfig.DATA.put("tooltip.style", "plain");
        assertTrue(lines(pickaxe(7, 5000)).contains("Tool Level: 7"));
    }

    @Test
    void statModesKeepOrHideTheAttributeLines() {
        TooltipConfig.DATA.put("tooltip.stats.display_mode", "vanilla");
        List<String> vanilla = lines(pickaxe(7, 5000));
        // The attribute lines follow the enchantment header, so they get bullets too.
        assertEquals(List.of(" • Efficiency II", " • When in Main Hand:", " • +4 Attack Damage", " • -2.8 Attack Speed"),
                vanilla.subList(4, 8));
        assertFalse(vanilla.contains("✧ Stats ✧"));

        TooltipConfig.DATA.put("tooltip.stats.display_mode", "off");
        List<String> off = lines(pickaxe(7, 5000));
        // With stats off, the infuser's line is the last one: no stats header and no attribute
        // lines follow.
        assertEquals("Addon line", off.get(off.size() - 1));
        assertTrue(off.stream().noneMatch(s -> s.contains("Attack") || s.contains("When in")), off.toString());
        // An enchantment line stays, though its text names an attribute.
        class_1799 sword = new class_1799(item("diamond_sword"));
        sword.method_7978(enchantment("knockback"), 2);
        assertTrue(lines(sword).contains(" • Knockback II"), lines(sword).toString());

        // A stack that is no tool gets the game's lines only, and no listener runs.
        seen.clear();
        // The earlier lines() calls in this test logged listener runs, so seen is cleared just
        // above before this check.
        assertEquals(List.of("Stick"), lines(new class_1799(class_7923.field_41178.method_63535(id("stick")))));
        assertEquals(List.of(), seen);
    }

    @Test
    void statProvidersAddBasesAndEnchantmentBonuses() {
        class_1799 stack = pickaxe(7, 5000);
        // pickaxe() already added Efficiency II; the mining speed below is worked out with level
        // 3, so the later call is the one counted.
        stack.method_7978(enchantment("efficiency"), 3);
        stack.method_7978(enchantment("sharpness"), 5);
        // Setting the modifier component leaves the pickaxe's own +4 and -2.8 out of the totals,
        // so damage and speed start from 6 and -2.4.
        stack.method_57379(class_9334.field_49636, new class_9285(List.of(modifier(class_5134.field_23721, 6),
                modifier(class_5134.field_23723, -2.4), modifier(class_5134.field_23724, 3),
                modifier(class_5134.field_23725, 2), modifier(class_5134.field_23718, 0.1))));
        List<String> lines = lines(stack);
        // Damage 6 + 1 + 0.5 * 5 + 0.5; speed -2.4 + 4; the diamond fallback 8 + 3 * 3 + 1.
        assertEquals(List.of(" • Attack Damage: 10", " • Attack Speed: 1.6", " • Armor: 3", " • Armor Toughness: 2",
                " • Knockback Resistance: 0.1", " • Mining Speed: 18"), lines.subList(lines.size() - 6, lines.size()));

        // Armour deals no damage of its own, and waxed copper is no axe.
        lines = lines(new class_1799(item("diamond_chestplate")));
        assertEquals(List.of("✧ Stats ✧", " • Armor: 8", " • Armor Toughness: 2"), lines.subList(lines.size() - 3, lines.size()));
        lines = lines(new class_1799(item("waxed_copper_block")));
        // Waxed copper counts as a tool only through the IS_ELIGIBLE rule in start. The infuser
        // still runs, and 'Addon line' being last shows that no stats section follows.
        assertEquals("Addon line", lines.get(lines.size() - 1));
    }

    @Test
    void markersSetTheWidthHeightAndDrawingOfTheirLines() {
        class_327 font = game.client.field_1772;
        // Only 'Sword' and 'Lv.3' are measured, so the marker text itself adds no width; the
        // height is one 10-pixel line.
        int badged = font.method_1727("Sword") + 5 + font.method_1727("Lv.3") - 1 + 4;
        assertEquals(List.of(badged, 10), box("Sword\u202D::LVL:3:Lv.3\u202C"));
        // A gap line has no width and takes its number as its height.
        assertEquals(List.of(0, 6), box("::GAP:6:"));
        // The width check ignores case, the height check does not; a bad number keeps the height.
        assertEquals(List.of(0, 10), box("::gap:6:"));
        assertEquals(List.of(0, 10), box("::GAP:x:"));
        // A bar line is 100 wide and 10 high even when its fields are not numbers.
        assertEquals(List.of(100, 10), box("::XPBAR:a:b:c::"));

        class_332 context = new class_332(game.client);
        context.method_51434(font, List.of(class_2561.method_43470("::XPBAR:a:b:c::"), class_2561.method_43470("::GAP:6:")), 0, 0);
        // The single call is the background box: a bar with unparsable numbers and a gap line draw
        // nothing themselves.
        assertEquals(1, context.calls().size());
        // An unparsable level draws a badge in level 0's colour.
        context = new class_332(game.client);
        context.method_51434(font, List.of(class_2561.method_43470("Axe::LVL:x:Lv.x")), 0, 0);
        // Call 0 is the box and call 1 the name, so the marker text was cut off before drawing.
        assertEquals("Axe", context.calls().get(1).text());
        assertEquals(TooltipConfig.LEVEL_COLOR_SETS.get(0).lightColor, context.calls().get(2).color());
    }

    // The lines the game builds for the stack (drawing only in the tests that check draws: the bar keeps its last frame).
    private static List<String> lines(class_1799 stack) {
        return strings(stack.method_7950(class_1792.class_9635.DEFAULT, game.clientPlayer, class_1836.BASIC));
    }

    private static List<Integer> box(String line) {
        class_332 context = new class_332(game.client);
        context.method_51434(game.client.field_1772, List.of(class_2561.method_43470(line)), 0, 0);
        DrawCall box = context.calls().get(0);
        // The first call is the background; taking 6 from each dimension leaves the content size,
        // so one text line gives a height of 10.
        return List.of((int) (box.x2() - box.x1() - 6), (int) (box.y2() - box.y1() - 6));
    }

    private static class_1799 pickaxe(int level, long xp) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_63535(id("diamond_pickaxe")));
        // The second value is total experience, not progress in the level: 5000 at level 7 shows
        // as 100 of 1500.
        stack.method_57379(ModDataComponentTypes.TOOL_LEVEL, new ToolLevelData(level, xp));
        stack.method_7978(enchantment("efficiency"), 2);
        return stack;
    }

    private static class_1792 item(String path) {
        return class_7923.field_41178.method_63535(id(path));
    }

    private static net.minecraft.class_6880<class_1887> enchantment(String path) {
        // Looked up in the server's enchantment registry; orElseThrow fails the test at once on an
        // unknown name.
        return game.server.method_30611().<class_1887>method_30530(class_7924.field_41265).method_10223(id(path)).orElseThrow();
    }

    private static class_9285.class_9287 modifier(net.minecraft.class_6880<net.minecraft.class_1320> attribute, double amount) {
        // Every modifier shares the id 'test' and adds its amount as a plain value.
        return new class_9285.class_9287(attribute, new class_1322(id("test"), amount, class_1322.class_1323.ADD_VALUE));
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }

    private static List<String> strings(List<class_2561> lines) {
        return lines.stream().map(class_2561::getString).toList();
    }

    private static DrawCall text(List<DrawCall> calls, String text) {
        // Matches the first call with exactly this text. The AssertionError lists all calls, so
        // the helper doubles as an assertion that the text was drawn.
        return calls.stream().filter(c -> text.equals(c.text())).findFirst().orElseThrow(() -> new AssertionError(text + " in " + calls));
    }

    // The bar's filled columns: one-pixel fills, apart from the shimmer.
    private static long barColumns(List<DrawCall> calls) {
        // A fill exactly 1 wide and 6 high is one bar column; the full bar is 100 of them, as the
        // max-level test shows.
        return calls.stream().filter(c -> c.kind().equals("fill") && c.x2() - c.x1() == 1 && c.y2() - c.y1() == 6
                && c.color() != 0x33FFFFFF).count();
    }
}
