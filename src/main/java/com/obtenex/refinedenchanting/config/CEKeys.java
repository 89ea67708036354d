/*
 * Defines the dotted key strings that settings are read and written under, so every user of a
 * setting spells it the same way. The first segment groups them by area, such as hud, tooltip,
 * hotbar, validation and enchanting, and each enchanting.* key here matches one that
 * EnchantingConfig writes to its file.
 */
package com.obtenex.refinedenchanting.config;

public final class CEKeys {
	public static final String NOTIFICATIONS_LEVELUP = "player.notifications.levelup";
	public static final String HUD_WIDGET_ENABLED = "hud.widget.enabled";
	public static final String HUD_WIDGET_ANCHOR = "hud.widget.anchor";
	public static final String HUD_WIDGET_OFFSET_X = "hud.widget.offset_x";
	public static final String HUD_WIDGET_OFFSET_Y = "hud.widget.offset_y";
	/**
	 * Crosshair keys live under hud.crosshair, so they group with the other hud entries.
	 */
	public static final String CROSSHAIR_ENABLED = "hud.crosshair.enabled";
	public static final String CROSSHAIR_OPACITY = "hud.crosshair.opacity";
	public static final String CROSSHAIR_SCALE = "hud.crosshair.scale";
	public static final String FLOATING_XP_ENABLED = "hud.floating_xp.enabled";
	public static final String FLOATING_XP_SCALE = "hud.floating_xp.scale";
	public static final String VALIDATION_TOOL_ACTION = "validation.tool_action.enabled";
	public static final String VALIDATION_ANTI_EXPLOIT = "validation.anti_exploit.enabled";
	public static final String HOTBAR_BADGES_ENABLED = "hotbar.badges.enabled";
	public static final String HOTBAR_BADGES_STYLE = "hotbar.badges.style";
	public static final String TOOLTIP_STYLE = "tooltip.style";
	public static final String TOOLTIP_BADGE_MARGIN = "tooltip.badge.left_margin";
	/**
	 * Pairs with TOOLTIP_LEVEL_TEXT_VAL: both share the tooltip.badge.level_text prefix and differ
	 * only in the last segment, show or text.
	 */
	public static final String TOOLTIP_LEVEL_TEXT_SHOW = "tooltip.badge.level_text.show";
	public static final String TOOLTIP_LEVEL_TEXT_VAL = "tooltip.badge.level_text.text";
	public static final String TOOLTIP_XP_BAR_ANIMATED = "tooltip.xp_bar.animated";
	public static final String TOOLTIP_XP_BAR_PARTICLES = "tooltip.xp_bar.particles";
	/**
	 * Seven colour keys share the tooltip.xp_bar.color prefix, one each for start, middle, end,
	 * background, shimmer, border and text.
	 */
	public static final String TOOLTIP_XP_BAR_COLOR_START = "tooltip.xp_bar.color.start";
	public static final String TOOLTIP_XP_BAR_COLOR_MID = "tooltip.xp_bar.color.middle";
	public static final String TOOLTIP_XP_BAR_COLOR_END = "tooltip.xp_bar.color.end";
	public static final String TOOLTIP_XP_BAR_COLOR_BG = "tooltip.xp_bar.color.background";
	public static final String TOOLTIP_XP_BAR_COLOR_SHIMMER = "tooltip.xp_bar.color.shimmer";
	public static final String TOOLTIP_XP_BAR_COLOR_BORDER = "tooltip.xp_bar.color.border";
	public static final String TOOLTIP_XP_BAR_COLOR_TEXT = "tooltip.xp_bar.color.text";
	public static final String TOOLTIP_ICONS_ENABLED = "tooltip.icons.enabled";
	public static final String TOOLTIP_MAX_LEVEL_GLOW = "tooltip.max_level.glow";
	public static final String TOOLTIP_MAX_LEVEL_LABEL = "tooltip.max_level.mastered_label";
	public static final String TOOLTIP_HIDE_ATTRIBUTES = "tooltip.vanilla_attributes.hide";
	public static final String TOOLTIP_STATS_DISPLAY_MODE = "tooltip.stats.display_mode";
	public static final String TOOLTIP_STATS_STYLIZED = "tooltip.stats.stylized";
	public static final String TOOLTIP_STATS_HEADER = "tooltip.stats.header.show";
	public static final String TOOLTIP_ENCHANT_BULLETS = "tooltip.enchantments.bullets";
	/**
	 * Tool glow keys are stored under hud.glow, not a tool prefix, so lookups must use these
	 * constants rather than a name built from TOOL_GLOW.
	 */
	public static final String TOOL_GLOW_ENABLED = "hud.glow.enabled";
	public static final String TOOL_GLOW_INTENSITY = "hud.glow.intensity";
	public static final String TOOL_GLOW_MODE = "hud.glow.mode";
	public static final String ACHIEVEMENT_OVERLAY_ENABLED = "hud.achievement_overlay.enabled";
	public static final String ENCHANTING_HIDE_INCOMPATIBLE = "enchanting.hide_incompatible";
	public static final String ENCHANTING_ALLOW_CURSES = "enchanting.allow_curses";
	public static final String ENCHANTING_REQUIRE_TOOL_LEVEL = "enchanting.require_tool_level";
	public static final String ENCHANTING_REQUIRE_LAPIS = "enchanting.require_lapis";
	public static final String ENCHANTING_SHOW_DESCRIPTIONS = "enchanting.show_descriptions";
	/**
	 * EnchantingConfig writes strict as this key's default and lists strict, override and
	 * selective as its values.
	 */
	public static final String ENCHANTING_COMPATIBILITY_MODE = "enchanting.compatibility_mode";
	public static final String ENCHANTING_BOOKSHELF_GATING = "enchanting.bookshelf_gating";
	/**
	 * EnchantingConfig defaults retain_tool to false and retain_lapis to true.
	 */
	public static final String ENCHANTING_RETAIN_TOOL = "enchanting.retain_tool";
	public static final String ENCHANTING_RETAIN_LAPIS = "enchanting.retain_lapis";
	/**
	 * Both consume keys default to false in EnchantingConfig.
	 */
	public static final String ENCHANTING_CONSUME_PLAYER_EXP = "enchanting.consume_player_exp";
	public static final String ENCHANTING_CONSUME_ITEM_EXP = "enchanting.consume_item_exp";
	/**
	 * Despite the ANVIL name this key is under enchanting., which is the spelling EnchantingConfig
	 * writes and reads, defaulting to true.
	 */
	public static final String ANVIL_GATING_REQUIRES_TOOL_LEVEL = "enchanting.anvil_gating_requires_tool_level";
	/**
	 * Holds a sound event ID; EnchantingConfig's default is minecraft:block.enchantment_table.use.
	 */
	public static final String ENCHANTING_SUCCESS_SOUND = "enchanting.success_sound";

}
