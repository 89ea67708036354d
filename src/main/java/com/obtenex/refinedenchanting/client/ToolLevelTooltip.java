/*
 * Builds the client tooltip for tools that ToolLevelingApi marks eligible. onTooltip works in a
 * fixed order: it may strip vanilla attribute lines, adds the enchantment header and bullets, tags
 * the name line with a badge marker, adds level lines in one of three layouts, fires the render
 * and infuser events, and finally appends styled stats. Several lines are plain strings starting
 * with "::" (LVL, XPBAR, GAP) that carry colon-separated numbers rather than readable text, and
 * the helpers here skip such lines when adding bullets. Each styling choice is read from
 * ToolLevelTooltipConfig afresh on every call.
 */
package com.obtenex.refinedenchanting.client;

import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.api.client.ToolRenderEvents;
import com.obtenex.refinedenchanting.api.strategy.ToolLevelStrategy;
import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.stats.ItemStat;
import com.obtenex.refinedenchanting.stats.StatCalculator;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public class ToolLevelTooltip {
    /**
     * Hooks onTooltip into the Fabric tooltip callback; none of this class runs until this is
     * called.
     */
    public static void registerTooltip() {
        ItemTooltipCallback.EVENT.register(ToolLevelTooltip::onTooltip);
    }

    private static void onTooltip(class_1799 stack, class_1792.class_9635 context, class_1836 type, List<class_2561> lines) {
        // Ineligible stacks keep their vanilla tooltip untouched, attribute lines included.
        if (!ToolLevelingApi.isEligible(stack)) {
            return;
        }

        ToolLevelTooltipConfig.StatDisplayMode statMode = ToolLevelTooltipConfig.getStatDisplayMode();
        // Both OFF and STYLED strip the vanilla attribute lines, while only VANILLA keeps them;
        // only STYLED adds replacement stat lines at the end.
        if (statMode != ToolLevelTooltipConfig.StatDisplayMode.VANILLA) {
            hideVanillaAttributes(lines);
        }

        ToolLevelData data = ToolLevelingApi.getData(stack);
        ToolLevelStrategy strategy = ToolLevelingApi.getStrategy(stack);
        int maxLevel = ToolLevelingApi.getMaxLevel(stack);
        
        // Header and bullets run before any level lines exist, so the bullet pass reaches only
        // lines already present, not the level or stat lines added below.
        addStylishEnchantmentHeader(stack, lines);
        if (ToolLevelTooltipConfig.showEnchantmentBullets()) {
            addEnchantmentBullets(stack, lines);
        }

        // Badge style appends a marker to the name line instead of adding a level line. For level
        // 7 with icons on and the default prefix, this gives "::LVL:7:Lv.◆ 7" wrapped in the
        // Unicode left-to-right override and pop-directional-formatting characters.
        if (ToolLevelTooltipConfig.isBadgeStyle() && !lines.isEmpty()) {
            class_2561 nameLine = lines.get(0);
            
            String prefix = ToolLevelTooltipConfig.getBadgeLevelPrefix();
            String levelText = String.valueOf(data.level());

            if (ToolLevelTooltipConfig.isIconsEnabled()) {
                levelText = getIconForLevel(data.level()) + " " + levelText;
            }
            if (ToolLevelTooltipConfig.showBadgeLevelText()) {
                levelText = prefix + levelText;
            }

            class_2561 badgeMarker = class_2561.method_43470("\u202D::LVL:" + data.level() + ":" + levelText + "\u202C");

            // The name stays the first sibling under an empty-text root, so its own styling is
            // kept and the marker follows it.
            lines.set(0, class_2561.method_43473().method_10852(nameLine).method_10852(badgeMarker));
        }

        // Any tooltip.style other than evolution or vanilla-plus, badge included, goes through
        // addDefaultTooltip.
        if (ToolLevelTooltipConfig.isEvolutionStyle()) {
            addEvolutionTooltip(lines, data, strategy, maxLevel, stack);
        } else if (ToolLevelTooltipConfig.isVanillaPlusStyle()) {
            addVanillaPlusTooltip(lines, data, strategy, maxLevel, stack);
        } else {
            addDefaultTooltip(lines, data, strategy, maxLevel, stack);
        }

        // Listeners see the lines once the level lines are in place, but before the styled stats
        // are appended.
        ToolRenderEvents.TOOLTIP_BUILD.invoker().onTooltipBuild(stack, lines);
        ToolLevelingEvents.TOOLTIP_INFUSER.invoker().infuseTooltip(stack, lines, context);

        if (statMode == ToolLevelTooltipConfig.StatDisplayMode.STYLED) {
            addStylizedStats(stack, lines);
        }
    }

    /**
     * Adds a text level label only when badge style is off, because the badge already carries the
     * level, then an XPBAR marker of the form ::XPBAR:current:max:level::.
     */
    private static void addDefaultTooltip(List<class_2561> lines, ToolLevelData data, ToolLevelStrategy strategy, int maxLevel, class_1799 stack) {
        if (!ToolLevelTooltipConfig.isBadgeStyle()) {
            class_5250 levelLabel = class_2561.method_43471("tooltip.refined-enchanting.tool_level_label").method_27693(": ").method_27692(class_124.field_1080);

            if (ToolLevelTooltipConfig.isIconsEnabled()) {
                levelLabel.method_10852(class_2561.method_43470(getIconForLevel(data.level()) + " ").method_27692(class_124.field_1068));
            }

            levelLabel.method_10852(class_2561.method_43470(String.valueOf(data.level())).method_27692(class_124.field_1054));
            lines.add(levelLabel);
        }

        long currentLevelBaseXp = strategy.getXpForLevel(data.level(), stack);
        long nextLevelBaseXp = strategy.getXpForLevel(data.level() + 1, stack);

        long displayCurrent;
        long displayMax;

        // At max level the bar shows as full, 1 of 1. Otherwise the numbers are XP into the
        // current level: with the default strategy, level 3 with 1200 XP gives 1200-900=300 of
        // 1600-900=700. Math.max keeps the denominator at least 1.
        if (data.level() >= maxLevel) {
            displayCurrent = 1;
            displayMax = 1;
        } else {
            displayCurrent = data.xp() - currentLevelBaseXp;
            displayMax = Math.max(1, nextLevelBaseXp - currentLevelBaseXp);
        }

        class_2561 xpBarMarker = class_2561.method_43470("::XPBAR:" + displayCurrent + ":" + displayMax + ":" + data.level() + "::");

        // With more than one line, the marker goes straight after the name at index 1 and the
        // mastered display at index 2, directly below it; a lone name line gets both appended.
        if (lines.size() > 1) {
            lines.add(1, xpBarMarker);
            if (data.level() >= maxLevel) {
                addMaxLevelDisplay(lines, 2);
            }
        } else {
            lines.add(xpBarMarker);
            if (data.level() >= maxLevel) {
                addMaxLevelDisplay(lines, lines.size());
            }
        }
    }

    /**
     * Draws a 10-character text bar from the fraction of XP into the current level; at max level
     * progress stays 1.0, so every block fills. For example, 300 of 700 gives 0.43, and (int) 4.3
     * = 4, producing "[||||------]".
     */
    private static void addVanillaPlusTooltip(List<class_2561> lines, ToolLevelData data, ToolLevelStrategy strategy, int maxLevel, class_1799 stack) {
        int barLength = 10;
        double progress = 1.0;
        long progressXp = 0;
        long requiredXp = 0;
        if (data.level() < maxLevel) {
            long currentLevelBaseXp = strategy.getXpForLevel(data.level(), stack);
            long nextLevelBaseXp = strategy.getXpForLevel(data.level() + 1, stack);
            progressXp = data.xp() - currentLevelBaseXp;
            requiredXp = nextLevelBaseXp - currentLevelBaseXp;
            progress = (double) progressXp / requiredXp;
        }
        int filledBlocks = (int) (progress * barLength);
        StringBuilder bar = new StringBuilder("[");
        for(int i = 0; i < barLength; i++) bar.append(i < filledBlocks ? "|" : "-");
        bar.append("]");

        class_5250 levelLabel = class_2561.method_43471("tooltip.refined-enchanting.level_short").method_27693(" " + data.level() + " ");
        // At max level with glow enabled, the label gets a second formatting on top of its base
        // one.
        if (data.level() >= maxLevel && ToolLevelTooltipConfig.isMaxLevelGlowEnabled()) {
            levelLabel.method_27695(class_124.field_1065, class_124.field_1067);
        } else {
            levelLabel.method_27692(class_124.field_1065);
        }
        lines.add(levelLabel.method_10852(class_2561.method_43470(bar.toString()).method_27692(class_124.field_1063)));

        // Below max level the XPBAR marker follows the text bar; at max level the mastered display
        // takes its place, appended at the end.
        if (data.level() < maxLevel) {
            class_2561 xpBarMarker = class_2561.method_43470("::XPBAR:" + progressXp + ":" + requiredXp + ":" + data.level() + "::");
            lines.add(xpBarMarker);
        } else {
            addMaxLevelDisplay(lines, lines.size());
        }
    }

    /**
     * Names a tier by level band and colours the line to match, so level 15 uses the resonant key
     * and the matching colour band. The short level label is turned into a plain string here, so
     * it is fixed when the line is built.
     */
    private static void addEvolutionTooltip(List<class_2561> lines, ToolLevelData data, ToolLevelStrategy strategy, int maxLevel, class_1799 stack) {
        class_124 tierColor = getTierColor(data.level());

        class_5250 levelLine = class_2561.method_43471(getTierKey(data.level()))
                .method_27693(" (" + class_2561.method_43471("tooltip.refined-enchanting.level_short").getString() + " " + data.level() + ")")
                .method_27692(tierColor);

        if (data.level() >= maxLevel && ToolLevelTooltipConfig.isMaxLevelGlowEnabled()) {
            levelLine.method_27692(class_124.field_1067);
        }
        lines.add(levelLine);

        // The marker numbers are the XP gained into the current level and the XP span up to the
        // next level.
        if (data.level() < maxLevel) {
            long currentLevelBaseXp = strategy.getXpForLevel(data.level(), stack);
            long nextLevelBaseXp = strategy.getXpForLevel(data.level() + 1, stack);
            long progressXp = data.xp() - currentLevelBaseXp;
            long requiredXp = nextLevelBaseXp - currentLevelBaseXp;

            class_2561 xpBarMarker = class_2561.method_43470("::XPBAR:" + progressXp + ":" + requiredXp + ":" + data.level() + "::");
            lines.add(xpBarMarker);
        } else {
            addMaxLevelDisplay(lines, lines.size());
        }
    }

    /**
     * The index is clamped to the list size so the insert cannot go out of bounds. A "::GAP:2:"
     * spacer goes before the label; both are left out when the mastered label is turned off.
     */
    private static void addMaxLevelDisplay(List<class_2561> lines, int index) {
        if (!ToolLevelTooltipConfig.isMasteredLabelEnabled()) return;
        if (index > lines.size()) index = lines.size();

        // The index++ after each insert keeps the label directly below the gap instead of above
        // it.
        lines.add(index++, class_2561.method_43470("::GAP:2:"));

        if (ToolLevelTooltipConfig.isMaxLevelGlowEnabled()) {
            lines.add(index++, class_2561.method_43470("✦ ")
                    .method_10852(class_2561.method_43471("tooltip.refined-enchanting.max_level"))
                    .method_27693(" ✦")
                    .method_27695(class_124.field_1065, class_124.field_1067));
        } else {
            lines.add(index++, class_2561.method_43471("tooltip.refined-enchanting.max_level")
                    .method_27695(class_124.field_1065, class_124.field_1067));
        }
    }

    /**
     * Adds a GAP spacer and the enchantments header after the last line that looks like a marker
     * or a level line, or after the name line when none matches. For example, lines [name,
     * "::XPBAR:..", lore] put the gap at index 2.
     */
    private static void addStylishEnchantmentHeader(class_1799 stack, List<class_2561> lines) {
        if (!stack.method_7942()) return;

        int insertIndex = 1;
        for (int i = 0; i < lines.size(); i++) {
            String s = lines.get(i).getString();
            if (s.startsWith("::") || s.startsWith("Tool Level:") || s.contains("✦") || s.contains("★") || s.contains("MAX LEVEL")) {
                insertIndex = i + 1;
            }
        }

        // Only an empty list triggers this clamp, which moves the default of 1 down to 0.
        if (insertIndex > lines.size()) insertIndex = lines.size();

        lines.add(insertIndex++, class_2561.method_43470("::GAP:8:"));

        class_5250 header = class_2561.method_43470("✧ ")
                .method_10852(class_2561.method_43471("tooltip.refined-enchanting.enchantments_header"))
                .method_27693(" ✧")
                .method_27695(class_124.field_1076, class_124.field_1067);
        lines.add(insertIndex, header);
    }

    /**
     * Finds the header by the ✧ glyph plus its translated text, so addStylishEnchantmentHeader
     * must have run first; when no header is found, nothing changes.
     */
    private static void addEnchantmentBullets(class_1799 stack, List<class_2561> lines) {
        if (!stack.method_7942()) return;

        int headerIndex = -1;
        for (int i = 0; i < lines.size(); i++) {
            String content = lines.get(i).getString();
            if (content.contains("✧") && content.contains(class_2561.method_43471("tooltip.refined-enchanting.enchantments_header").getString())) {
                headerIndex = i;
                break;
            }
        }

        if (headerIndex == -1) return;

        // Every later line gets a grey " • " prefix, not just the enchantment names, except
        // markers and blank lines; the original line is kept as a sibling, so its styling
        // survives.
        for (int i = headerIndex + 1; i < lines.size(); i++) {
            class_2561 line = lines.get(i);
            String content = line.getString();

            if (content.startsWith("::") || content.trim().isEmpty()) continue;

            class_5250 bulleted = class_2561.method_43470(" • ").method_27692(class_124.field_1080).method_10852(line);
            lines.set(i, bulleted);
        }
    }

    /**
     * Runs after the events, so the stats sit below everything added so far; an empty stat list
     * adds nothing, not even the header.
     */
    private static void addStylizedStats(class_1799 stack, List<class_2561> lines) {
        java.util.List<ItemStat> stats = StatCalculator.calculateStats(stack);
        if (stats.isEmpty()) return;

        if (ToolLevelTooltipConfig.showStatsHeader()) {
            lines.add(class_2561.method_43470("::GAP:4:"));
            lines.add(class_2561.method_43470("✧ ").method_10852(class_2561.method_43471("stat.refined-enchanting.header")).method_27693(" ✧").method_27695(class_124.field_1075, class_124.field_1067));
        }

        for (ItemStat stat : stats) {
            lines.add(formatStat(stat.displayName(), stat.value()));
        }
    }

    private static class_5250 formatStat(String label, double value) {
        // Locale.ROOT keeps the '.' separator that the trimming below looks for.
        String formattedValue = String.format(java.util.Locale.ROOT, "%.2f", value);
        // Trims trailing zeros: 3.00 becomes "3", 2.50 becomes "2.5", and 2.25 stays as it is.
        if (formattedValue.endsWith(".00")) {
            formattedValue = formattedValue.substring(0, formattedValue.length() - 3);
        } else if (formattedValue.endsWith("0")) {
            formattedValue = formattedValue.substring(0, formattedValue.length() - 1);
        }

        return formatLabelValue(label, formattedValue);
    }

    /**
     * The label is used as a translation key, not as literal text, and the line reads " • label:
     * value".
     */
    private static class_5250 formatLabelValue(String label, String value) {
        class_5250 statLine = class_2561.method_43470(" • ").method_27692(class_124.field_1080);
        statLine.method_10852(class_2561.method_43471(label).method_27693(": ").method_27692(class_124.field_1080));
        statLine.method_10852(class_2561.method_43470(value).method_27692(class_124.field_1068));
        return statLine;
    }

    /**
     * Attribute components are removed wherever they appear in a line. The text checks spare any
     * line containing " • ", but only after the component check. The name line and enchantment
     * lines (such as "Knockback II") are never attribute lines, whatever their text.
     */
    private static void hideVanillaAttributes(List<class_2561> lines) {
        // The subList view starts at index 1, so the name line is never touched, and removeIf on
        // the view deletes from lines itself; Math.min covers an empty list.
        lines.subList(Math.min(1, lines.size()), lines.size()).removeIf(text -> {
            if (isAttributeComponent(text)) {
                return true;
            }
            if (text.method_10851() instanceof class_2588 content && content.method_11022().startsWith("enchantment.")) {
                return false;
            }

            String s = text.getString();
            if (s.contains(" • ")) {
                return false;
            }

            // The remaining lines are matched case-insensitively against English phrases, so only
            // text that contains these words is caught at this step.
            String lower = s.toLowerCase();
            return lower.contains("when in") || lower.contains("when on") || lower.contains("when equipped")
                    || lower.contains("modifier.")
                    || lower.contains("mining efficiency") || lower.contains("attack damage")
                    || lower.contains("attack speed") || lower.contains("armor")
                    || lower.contains("toughness") || lower.contains("knockback");
        });
    }

    /**
     * Walks the component tree depth-first and returns true if this node, or any sibling at any
     * depth, is translatable with an attribute or item-modifier key.
     */
    private static boolean isAttributeComponent(class_2561 text) {
        if (text.method_10851() instanceof class_2588 content) {
            String key = content.method_11022();
            if (key.startsWith("attribute.") || key.startsWith("item.modifiers") || key.startsWith("attribute.modifier")) {
                return true;
            }
        }

        for (class_2561 sibling : text.method_10855()) {
            if (isAttributeComponent(sibling)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checks run from the highest threshold down, so the first match wins: 12 gives ★, and 4
     * or below gives ●.
     */
    private static String getIconForLevel(int level) {
        if (level >= 30) return "✦";
        if (level >= 20) return "⚡";
        if (level >= 10) return "★";
        if (level >= 5) return "◆";
        return "●";
    }

    /**
     * The bands are 0, 1–9, 10–19, 20–29 and 30 or more; getTierColor uses the same bands, so the
     * tier name and its colour agree.
     */
    private static String getTierKey(int level) {
        if (level == 0) return "tooltip.refined-enchanting.tier.dull";
        if (level < 10) return "tooltip.refined-enchanting.tier.awakened";
        if (level < 20) return "tooltip.refined-enchanting.tier.resonant";
        if (level < 30) return "tooltip.refined-enchanting.tier.transcendent";
        return "tooltip.refined-enchanting.tier.legendary";
    }

    private static class_124 getTierColor(int level) {
        if (level == 0) return class_124.field_1063;
        if (level < 10) return class_124.field_1068;
        if (level < 20) return class_124.field_1075;
        if (level < 30) return class_124.field_1065;
        return class_124.field_1076;
    }
}
