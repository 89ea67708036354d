/*
 * Client-side accessors for tooltip appearance. Each one reads a key from TooltipConfig or
 * GeneralConfig, with a built-in fallback, at the moment it is called; this class keeps no fields,
 * so config changes show up on the next read. ToolLevelTooltip calls several of them while
 * building each tooltip. The badge colour getters first check the per-level overrides in
 * TooltipConfig.LEVEL_COLOR_SETS.
 */
package com.obtenex.refinedenchanting.client;

import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.config.TooltipConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ToolLevelTooltipConfig {
    @Environment(EnvType.CLIENT)
    public enum StatDisplayMode { OFF, STYLED, VANILLA }

    /**
     * The value is upper-cased before Enum.valueOf, so "styled" and "Styled" both match; any
     * unknown name falls back to STYLED, the same as the fallback key value.
     */
    public static StatDisplayMode getStatDisplayMode() {
        String mode = TooltipConfig.getString("tooltip.stats.display_mode", "styled").toUpperCase();
        try {
            return StatDisplayMode.valueOf(mode);
        } catch (Exception e) {
            return StatDisplayMode.STYLED;
        }
    }

    /**
     * All three style checks read the same key with "badge" as the fallback, so at most one is
     * true. A value that matches none, such as "compact", leaves all three false, and
     * ToolLevelTooltip then uses its default layout; "vanilla-plus" needs the hyphen.
     */
    public static boolean isBadgeStyle() {
        return TooltipConfig.getString("tooltip.style", "badge").equalsIgnoreCase("badge");
    }

    public static boolean isEvolutionStyle() {
        return TooltipConfig.getString("tooltip.style", "badge").equalsIgnoreCase("evolution");
    }

    public static boolean isVanillaPlusStyle() {
        return TooltipConfig.getString("tooltip.style", "badge").equalsIgnoreCase("vanilla-plus");
    }

    public static boolean showBadgeLevelText() {
        return TooltipConfig.getBoolean("tooltip.badge.level_text.show", true);
    }

    public static String getBadgeLevelPrefix() {
        return TooltipConfig.getString("tooltip.badge.level_text.text", "Lv.");
    }

    public static int getBadgeMargin() {
        return TooltipConfig.getInt("tooltip.badge.left_margin", 5);
    }

    /**
     * The first LEVEL_COLOR_SETS entry whose matches(level) is true supplies the colour, so an
     * earlier set wins when sets overlap; only when none match is the configured key, or its
     * fallback, used. The four getters below follow the same pattern, each with its own field and
     * key.
     */
    public static int getBadgeColor(int level) {
        for (TooltipConfig.BadgeColorSet set : TooltipConfig.LEVEL_COLOR_SETS) {
            if (set.matches(level)) return set.mainColor;
        }
        return TooltipConfig.getColor("tooltip.badge.main.color", 0xFF828282);
    }

    public static int getBadgeBorderLight(int level) {
        for (TooltipConfig.BadgeColorSet set : TooltipConfig.LEVEL_COLOR_SETS) {
            if (set.matches(level)) return set.lightColor;
        }
        return TooltipConfig.getColor("tooltip.badge.border_light.color", 0xFF9D9D9D);
    }

    public static int getBadgeBorderDark(int level) {
        for (TooltipConfig.BadgeColorSet set : TooltipConfig.LEVEL_COLOR_SETS) {
            if (set.matches(level)) return set.darkColor;
        }
        return TooltipConfig.getColor("tooltip.badge.border_dark.color", 0xFF636363);
    }

    public static int getBadgeTextColor(int level) {
        for (TooltipConfig.BadgeColorSet set : TooltipConfig.LEVEL_COLOR_SETS) {
            if (set.matches(level)) return set.textColor;
        }
        return TooltipConfig.getColor("tooltip.badge.text.color", 0xFFFFFFFF);
    }

    public static int getBadgeShadowColor(int level) {
        for (TooltipConfig.BadgeColorSet set : TooltipConfig.LEVEL_COLOR_SETS) {
            if (set.matches(level)) return set.shadowColor;
        }
        return TooltipConfig.getColor("tooltip.badge.text_shadow.color", 0xFF3A3A3A);
    }

    /**
     * Each of these flags passes true as its fallback, so a missing key turns the feature on.
     */
    public static boolean isXpBarAnimated() { return TooltipConfig.getBoolean("tooltip.xp_bar.animated", true); }
    public static boolean isXpBarParticlesEnabled() { return TooltipConfig.getBoolean("tooltip.xp_bar.particles", true); }
    public static boolean isIconsEnabled() { return TooltipConfig.getBoolean("tooltip.icons.enabled", true); }
    public static boolean isMaxLevelGlowEnabled() { return TooltipConfig.getBoolean("tooltip.max_level.glow", true); }
    public static boolean isMasteredLabelEnabled() { return TooltipConfig.getBoolean("tooltip.max_level.mastered_label", true); }

    /**
     * XP bar colour keys; the background and shimmer fallbacks have a high byte below FF, unlike
     * the other colours.
     */
    public static int getXpBarStartColor() { return TooltipConfig.getColor("tooltip.xp_bar.color.start", 0xFFFFFF55); }
    public static int getXpBarMiddleColor() { return TooltipConfig.getColor("tooltip.xp_bar.color.middle", 0xFFFF8800); }
    public static int getXpBarEndColor() { return TooltipConfig.getColor("tooltip.xp_bar.color.end", 0xFFFFD700); }
    public static int getXpBarBackgroundColor() { return TooltipConfig.getColor("tooltip.xp_bar.color.background", 0xAA000000); }
    public static int getXpBarShimmerColor() { return TooltipConfig.getColor("tooltip.xp_bar.color.shimmer", 0x33FFFFFF); }
    public static int getXpBarBorderColor() { return TooltipConfig.getColor("tooltip.xp_bar.color.border", 0xFF444444); }
    public static int getXpBarTextColor() { return TooltipConfig.getColor("tooltip.xp_bar.color.text", 0xFFFFFFFF); }

    /**
     * Unlike the rest, this reads a player.* key from GeneralConfig instead of TooltipConfig.
     */
    public static boolean areLevelUpNotificationsEnabled() { return GeneralConfig.getBoolean("player.notifications.levelup", true); }

    /**
     * ToolLevelTooltip reads these two: the first gates the header before styled stats, the second
     * gates the bullet pass over lines below the enchantments header.
     */
    public static boolean showStatsHeader() { return TooltipConfig.getBoolean("tooltip.stats.header.show", true); }
    public static boolean showEnchantmentBullets() { return TooltipConfig.getBoolean("tooltip.enchantments.bullets", true); }
}
