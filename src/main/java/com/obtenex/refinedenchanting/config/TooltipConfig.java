/*
 * Reads, keeps in memory and rewrites the tooltip config file, sending plain key/value lines to
 * DATA and lines under the level section to LEVEL_COLOR_SETS as badge styles. load clears both
 * stores and parses the file. It then either writes the default file, when none exists, or
 * rewrites the existing one from memory, so missing keys come back with their defaults. Callers
 * read settings through getters that pass DATA to ConfigUtils, and getLevelColorSet picks a badge
 * style by scanning the level ranges in list order. saveDefault and populateDefaultLevelColors
 * append to the stores rather than replace them, so both callers (load and resetToDefault) clear
 * the stores before calling them.
 */
package com.obtenex.refinedenchanting.config;

import com.obtenex.refinedenchanting.RefinedEnchanting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class TooltipConfig {
    /**
     * The file sits in its own subfolder of the loader's config directory; save and saveDefault
     * create that folder before writing, because opening the writer fails if it is missing.
     */
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting").resolve("refined-enchanting-tooltip.cfg");
    /**
     * Holds values as read, with surrounding quotes stripped and no section prefix, so the same
     * key under two sections collapses to one entry and the later line wins. It is a plain HashMap
     * that load and resetToDefault clear in place.
     */
    public static final Map<String, String> DATA = new HashMap<>();

    /**
     * One badge style for an inclusive level range: three shades of the main color, a text color,
     * a shadow color, a secondary color and a sound event id that parseLevelColor takes as
     * written.
     */
    public static class BadgeColorSet {
        public final int minLevel, maxLevel;
        public final int mainColor, lightColor, darkColor, textColor, shadowColor, secondaryColor;
        public final String soundEventId;

        public BadgeColorSet(int minLevel, int maxLevel, int mainColor, int lightColor, int darkColor, int textColor, int shadowColor, int secondaryColor, String soundEventId) {
            this.minLevel = minLevel;
            this.maxLevel = maxLevel;
            this.mainColor = mainColor;
            this.lightColor = lightColor;
            this.darkColor = darkColor;
            this.textColor = textColor;
            this.shadowColor = shadowColor;
            this.secondaryColor = secondaryColor;
            this.soundEventId = soundEventId;
        }

        /**
         * Both ends are inclusive, so the range 4-8 matches levels 4, 5, 6, 7 and 8. A set whose
         * minLevel is greater than its maxLevel matches no level at all.
         */
        public boolean matches(int level) {
            return level >= minLevel && level <= maxLevel;
        }
    }

    /**
     * The list is in file order, and that order decides which set wins when ranges overlap. Code
     * that iterates it, such as getLevelColorSet and save, must hold the list's own lock.
     */
    public static final List<BadgeColorSet> LEVEL_COLOR_SETS = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns the first set whose range holds the level, or null when none does. With the default
     * ranges, level 12 falls in 9-13, while level 31 and any negative level return null.
     */
    public static BadgeColorSet getLevelColorSet(int level) {
        // Iterating a synchronizedList is not atomic, so the loop holds the list lock to keep a
        // concurrent load or clear from changing it mid-scan.
        synchronized (LEVEL_COLOR_SETS) {
            for (BadgeColorSet set : LEVEL_COLOR_SETS) {
                if (set.matches(level)) {
                    return set;
                }
            }
            return null;
        }
    }

    /**
     * Clearing comes first because loadInternal and populateDefaultLevelColors only add. Without
     * it, a second load would put duplicate ranges at the end of the list.
     */
    public static void load() {
        DATA.clear();
        LEVEL_COLOR_SETS.clear();
        // Both callbacks passed here are empty, so this file's own parsing of section lines is
        // done by loadInternal below.
        ConfigUtils.loadConfig(CONFIG_FILE, DATA, (currentSection, trimmed) -> {
        }, (defaultPath, resource) -> {
        });
        // Runs after ConfigUtils.loadConfig, so any key it also reads wins over what loadConfig
        // put into DATA.
        loadInternal();

        // A missing file means loadInternal returned at once and both stores are still empty, so
        // saveDefault can append its defaults without creating duplicates.
        if (!Files.exists(CONFIG_FILE)) {
            saveDefault();
        } else {
            // An empty list here covers both a level section that is missing and one whose lines
            // all failed to parse.
            if (LEVEL_COLOR_SETS.isEmpty()) {
                // If file exists but no level colors were found, populate defaults
                // but without calling saveDefault() to avoid losing other settings.
                populateDefaultLevelColors();
            }
            // Always save back without losing the loaded settings
            save();
        }
    }

    /**
     * Mirrors the seven ranges that saveDefault writes as text. Together they cover levels 0
     * through 30 without gaps or overlaps. The sets are appended, so the caller must clear the
     * list first.
     */
    private static void populateDefaultLevelColors() {
        // Text colors are given as full ARGB literals, while the other colors go through parseHex
        // with a fallback of 0.
        LEVEL_COLOR_SETS.add(new BadgeColorSet(0, 3, ConfigUtils.parseHex("828282", 0), ConfigUtils.parseHex("9D9D9D", 0), ConfigUtils.parseHex("636363", 0), 0xFFFFFFFF, ConfigUtils.parseHex("3A3A3A", 0), ConfigUtils.parseHex("AFAEAE", 0), "minecraft:entity.player.levelup"));
        LEVEL_COLOR_SETS.add(new BadgeColorSet(4, 8, ConfigUtils.parseHex("8B5A2B", 0), ConfigUtils.parseHex("B08254", 0), ConfigUtils.parseHex("63401E", 0), 0xFFFFFFFF, ConfigUtils.parseHex("3B2612", 0), ConfigUtils.parseHex("CD853F", 0), "minecraft:entity.player.levelup"));
        LEVEL_COLOR_SETS.add(new BadgeColorSet(9, 13, ConfigUtils.parseHex("A5A5A5", 0), ConfigUtils.parseHex("D0D0D0", 0), ConfigUtils.parseHex("7A7A7A", 0), 0xFFFFFFFF, ConfigUtils.parseHex("4A4A4A", 0), ConfigUtils.parseHex("D3D3D3", 0), "minecraft:entity.player.levelup"));
        LEVEL_COLOR_SETS.add(new BadgeColorSet(14, 18, ConfigUtils.parseHex("FFD700", 0), ConfigUtils.parseHex("FFE066", 0), ConfigUtils.parseHex("AA8800", 0), 0xFF000000, ConfigUtils.parseHex("886A00", 0), ConfigUtils.parseHex("FFFACD", 0), "minecraft:entity.player.levelup"));
        LEVEL_COLOR_SETS.add(new BadgeColorSet(19, 24, ConfigUtils.parseHex("43D5EE", 0), ConfigUtils.parseHex("92E8F6", 0), ConfigUtils.parseHex("268CA0", 0), 0xFFFFFFFF, ConfigUtils.parseHex("165662", 0), ConfigUtils.parseHex("E0FFFF", 0), "minecraft:entity.player.levelup"));
        LEVEL_COLOR_SETS.add(new BadgeColorSet(25, 29, ConfigUtils.parseHex("312E2E", 0), ConfigUtils.parseHex("504D4D", 0), ConfigUtils.parseHex("1A1818", 0), 0xFFBD8EBD, ConfigUtils.parseHex("121010", 0), ConfigUtils.parseHex("708090", 0), "minecraft:entity.player.levelup"));
        LEVEL_COLOR_SETS.add(new BadgeColorSet(30, 30, ConfigUtils.parseHex("E74C3C", 0), ConfigUtils.parseHex("EC7063", 0), ConfigUtils.parseHex("943126", 0), 0xFFFFFFFF, ConfigUtils.parseHex("621711", 0), ConfigUtils.parseHex("FF6347", 0), "minecraft:entity.player.levelup"));
    }

    /**
     * Parses the file line by line. Section headers switch between the level section and the
     * general key/value store, and values lose their surrounding quotes before they are stored.
     */
    private static void loadInternal() {
        if (!Files.exists(CONFIG_FILE))
            return;

        try (BufferedReader reader = Files.newBufferedReader(CONFIG_FILE)) {
            String line;
            boolean inLevelColors = false;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Everything from the first '#' outside quotes on is dropped, so a quoted value
                // such as "#FF0000" is kept.
                int hash = line.indexOf('#');
                // For key = "#F00" # note, the first '#' has one quote before it, which is odd, so
                // the search moves on. The next '#' has two quotes before it, which is even, and
                // the line is cut there.
                while (hash >= 0 && line.substring(0, hash).chars().filter(c -> c == '"').count() % 2 == 1) {
                    hash = line.indexOf('#', hash + 1);
                }
                if (hash >= 0) {
                    line = line.substring(0, hash).trim();
                }
                if (line.isEmpty())
                    continue;

                if (line.startsWith("[")) {
                    // The first and last characters are dropped without checking that the last one
                    // is ']', so "[Tooltip]" gives "Tooltip".
                    String section = line.substring(1, line.length() - 1).trim();
                    // Any other header turns level parsing off. Lines before the first header also
                    // go to DATA, since the flag starts false.
                    inLevelColors = section.equalsIgnoreCase("Tooltip Badge Levels");
                    continue;
                }

                // Splits at the first '=' only, so a value may itself contain '='. A line without
                // '=' yields one part and is skipped.
                String[] parts = line.split("=", 2);
                if (parts.length != 2)
                    continue;

                String key = parts[0].trim();
                String value = parts[1].trim();

                // Quotes are removed only when the value both starts and ends with one, so a
                // half-quoted value keeps its quote.
                if (value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }

                // In the level section the key is the range and the value is the comma-separated
                // style, and a repeated range adds another set instead of replacing the first.
                if (inLevelColors) {
                    parseLevelColor(key, value);
                } else {
                    DATA.put(key, value);
                }
            }
        } catch (IOException e) {
            RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to load tooltip config: " + e.getMessage());
        }
    }

    /**
     * Turns one level line into a BadgeColorSet and appends it. Any failure, from a bad number or
     * a missing part, is caught, logged with the whole line, and the line is skipped.
     */
    private static void parseLevelColor(String rangeStr, String colorStr) {
        try {
            // "5" gives a single part, so min and max are both 5. "3-7" gives 3 and 7. A key such
            // as "-2" splits into an empty first part, whose parse fails and is logged.
            String[] range = rangeStr.split("-");
            int min = Integer.parseInt(range[0].trim());
            int max = range.length > 1 ? Integer.parseInt(range[1].trim()) : min;

            // The number of fields chooses which values are read and which are derived from main.
            // Fields beyond the seventh are ignored.
            String[] colors = colorStr.split(",");
            // The main color falls back to a fixed color when its field does not parse, and the
            // other fallbacks then copy or derive from that value.
            int main = ConfigUtils.parseHex(colors[0].trim(), 0xff2bb08d);
            int light, dark, text, shadow, secondary;
            String sound = "minecraft:entity.player.levelup";

            // Seven fields give every color plus the sound id. The sound string is stored as is,
            // even when it is empty.
            if (colors.length >= 7) {
                light = ConfigUtils.parseHex(colors[1].trim(), main);
                dark = ConfigUtils.parseHex(colors[2].trim(), main);
                text = ConfigUtils.parseHex(colors[3].trim(), 0xffffffff);
                shadow = ConfigUtils.parseHex(colors[4].trim(), 0xff000000);
                secondary = ConfigUtils.parseHex(colors[5].trim(), main);
                sound = colors[6].trim();
            } else if (colors.length == 6) {
                // Six fields give every color, and the sound stays the level-up default.
                light = ConfigUtils.parseHex(colors[1].trim(), main);
                dark = ConfigUtils.parseHex(colors[2].trim(), main);
                text = ConfigUtils.parseHex(colors[3].trim(), 0xffffffff);
                shadow = ConfigUtils.parseHex(colors[4].trim(), 0xff000000);
                secondary = ConfigUtils.parseHex(colors[5].trim(), main);
            } else if (colors.length == 5) {
                // Five fields: secondary copies main.
                light = ConfigUtils.parseHex(colors[1].trim(), main);
                dark = ConfigUtils.parseHex(colors[2].trim(), main);
                text = ConfigUtils.parseHex(colors[3].trim(), 0xffffffff);
                shadow = ConfigUtils.parseHex(colors[4].trim(), 0xff000000);
                secondary = main;
            } else if (colors.length == 4) {
                // Four fields: shadow is derived from main at 0.4 brightness instead of being
                // read.
                light = ConfigUtils.parseHex(colors[1].trim(), main);
                dark = ConfigUtils.parseHex(colors[2].trim(), main);
                text = ConfigUtils.parseHex(colors[3].trim(), 0xffffffff);
                shadow = ConfigUtils.adjustBrightness(main, 0.4);
                secondary = main;
            } else if (colors.length == 3) {
                // Three fields: the text color becomes opaque white.
                light = ConfigUtils.parseHex(colors[1].trim(), main);
                dark = ConfigUtils.parseHex(colors[2].trim(), main);
                text = 0xffffffff;
                shadow = ConfigUtils.adjustBrightness(main, 0.4);
                secondary = main;
            } else {
                // One or two fields: light and dark are derived at 1.3 and 0.7 times main's
                // brightness. A second field, if present, is ignored.
                light = ConfigUtils.adjustBrightness(main, 1.3);
                dark = ConfigUtils.adjustBrightness(main, 0.7);
                text = 0xffffffff;
                shadow = ConfigUtils.adjustBrightness(main, 0.4);
                secondary = main;
            }

            LEVEL_COLOR_SETS.add(new BadgeColorSet(min, max, main, light, dark, text, shadow, secondary, sound));
        } catch (Exception e) {
            // Logging and returning here keeps one bad range from stopping the rest of the file
            // from loading.
            RefinedEnchanting.LOGGER
                    .error("[RefinedEnchanting] Failed to parse level color range: " + rangeStr + "=" + colorStr);
        }
    }

    /**
     * Each getter reads the shared DATA map through ConfigUtils, so values reflect the last load,
     * saveDefault or reset.
     */
    public static String getString(String key, String defaultValue) {
        return ConfigUtils.getString(DATA, key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return ConfigUtils.getBoolean(DATA, key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return ConfigUtils.getInt(DATA, key, defaultValue);
    }

    public static int getColor(String key, int defaultColor) {
        return ConfigUtils.getColor(DATA, key, defaultColor);
    }

    /**
     * Writes the full default file with its explanatory comments, then fills DATA and the level
     * list to match.
     */
    public static void saveDefault() {
        try {
            // The config folder may not exist on first run.
            Files.createDirectories(CONFIG_FILE.getParent());
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(CONFIG_FILE))) {
                writer.println("# ----------------------------------------");
                writer.println("# Refined Enchanting - Tooltip Configuration");
                writer.println("# ----------------------------------------");
                writer.println();
                writer.println("[Tooltip]");
                writer.println("# Tooltip style: badge, evolution, or vanilla-plus.");
                writer.println("tooltip.style = \"badge\"");
                writer.println();
                writer.println("[Tooltip Badge]");
                writer.println("# Space between the item name and the level badge.");
                writer.println("tooltip.badge.left_margin = \"5\"");
                writer.println("# Show the level prefix (e.g. Lv.) inside the badge.");
                writer.println("tooltip.badge.level_text.show = \"true\"");
                writer.println("# The text used as a prefix for tool levels.");
                writer.println("tooltip.badge.level_text.text = \"Lv.\"");
                writer.println();
                writer.println("[Experience Bar]");
                writer.println("# Use a sliding animation for the XP bar progress.");
                writer.println("tooltip.xp_bar.animated = \"true\"");
                writer.println("# Show particles on level up.");
                writer.println("tooltip.xp_bar.particles = \"true\"");
                writer.println("# Custom colors for the XP bar gradient (Hex format).");
                writer.println("tooltip.xp_bar.color.start = \"FFFF55\"");
                writer.println("tooltip.xp_bar.color.middle = \"FF8800\"");
                writer.println("tooltip.xp_bar.color.end = \"FFD700\"");
                writer.println("tooltip.xp_bar.color.background = \"AA000000\"");
                writer.println("tooltip.xp_bar.color.shimmer = \"33FFFFFF\"");
                writer.println("tooltip.xp_bar.color.border = \"FF444444\"");
                writer.println("tooltip.xp_bar.color.text = \"FFFFFFFF\"");
                writer.println();
                writer.println("[Iconography]");
                writer.println("# Show custom icons next to tool stats.");
                writer.println("tooltip.icons.enabled = \"false\"");
                writer.println();
                writer.println("[Max Level Display]");
                writer.println("# Show a pulsing glow/aura effect on max level tools.");
                writer.println("tooltip.max_level.glow = \"true\"");
                writer.println("# Display the 'Mastered Tool' label at max level.");
                writer.println("tooltip.max_level.mastered_label = \"true\"");
                writer.println();
                writer.println("[Vanilla Attributes]");
                writer.println("# Hide vanilla lines like 'Attack Damage' to keep tooltips clean.");
                writer.println("tooltip.vanilla_attributes.hide = \"true\"");
                writer.println("# Stat display mode: off, styled, or vanilla.");
                writer.println("tooltip.stats.display_mode = \"styled\"");
                writer.println("# Use stylized stats display instead of vanilla attributes.");
                writer.println("tooltip.stats.stylized = \"true\"");
                writer.println("# Display header for the stylized stats section.");
                writer.println("tooltip.stats.header.show = \"true\"");
                writer.println();
                writer.println("[Enchantments]");
                writer.println("# Use stylish bullet points for enchantment lists.");
                writer.println("tooltip.enchantments.bullets = \"true\"");
                writer.println();
                // The two format lines are comments and come before the section header, so the
                // parser drops them and they never reach the level section.
                writer.println("# Level color ranges.");
                writer.println("# Format: <minLevel>-<maxLevel>=<MainHex> or <minLevel>-<maxLevel>=<MainHex>,<LightHex>,<DarkHex>,<TextHex>,<ShadowHex>,<SecondaryHex>,<SoundID>");
                writer.println("[Tooltip Badge Levels]");
                writer.println(
                        "0-3 = \"828282,9D9D9D,636363,FFFFFF,3A3A3A,AFAEAE,minecraft:entity.player.levelup\"");
                writer.println(
                        "4-8 = \"8B5A2B,B08254,63401E,FFFFFF,3B2612,CD853F,minecraft:entity.player.levelup\"");
                writer.println(
                        "9-13 = \"A5A5A5,D0D0D0,7A7A7A,FFFFFF,4A4A4A,D3D3D3,minecraft:entity.player.levelup\"");
                writer.println(
                        "14-18 = \"FFD700,FFE066,AA8800,000000,886A00,FFFACD,minecraft:entity.player.levelup\"");
                writer.println(
                        "19-24 = \"43D5EE,92E8F6,268CA0,FFFFFF,165662,E0FFFF,minecraft:entity.player.levelup\"");
                writer.println(
                        "25-29 = \"312E2E,504D4D,1A1818,BD8EBD,121010,708090,minecraft:entity.player.levelup\"");
                writer.println(
                        "30-30 = \"E74C3C,EC7063,943126,FFFFFF,621711,FF6347,minecraft:entity.player.levelup\"");

                // These puts run only after the writer opened, so if opening the file throws, DATA
                // and the level list stay empty. Keys not put here, such as the badge and XP-bar
                // color keys, are still served by the getters' defaults.
                DATA.put("tooltip.style", "badge");
                DATA.put("tooltip.xp_bar.animated", "true");
                DATA.put("tooltip.xp_bar.particles", "true");
                DATA.put("tooltip.icons.enabled", "false");
                DATA.put("tooltip.max_level.glow", "true");
                DATA.put("tooltip.max_level.mastered_label", "true");
                DATA.put("tooltip.vanilla_attributes.hide", "true");
                DATA.put("tooltip.stats.display_mode", "styled");
                DATA.put("tooltip.vanilla_attributes.hide", "true");
                DATA.put("tooltip.stats.display_mode", "styled");
                DATA.put("tooltip.stats.stylized", "true");
                DATA.put("tooltip.stats.header.show", "true");
                DATA.put("tooltip.enchantments.bullets", "true");

                // Appends the default sets, so callers must have cleared the list, as load and
                // resetToDefault do.
                populateDefaultLevelColors();
            }
        } catch (IOException e) {
            RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save tooltip config: " + e.getMessage());
        }
    }

    /**
     * Rewrites the file from memory. Each known key is written with its current value or its
     * default, so a key missing from the file is added back. Keys outside this fixed list and any
     * user comments are not written.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(CONFIG_FILE))) {
                writer.println("# ----------------------------------------");
                writer.println("# Refined Enchanting - Tooltip Configuration");
                writer.println("# ----------------------------------------");
                writer.println();
                writer.println("[Tooltip]");
                // The value is wrapped in quotes so that loadInternal's quote handling keeps a '#'
                // inside it on the next read.
                writer.println("tooltip.style = \"" + getString("tooltip.style", "badge") + "\"");
                writer.println();
                writer.println("[Tooltip Badge]");
                writer.println(
                        "tooltip.badge.left_margin = \"" + getString("tooltip.badge.left_margin", "5") + "\"");
                writer.println("tooltip.badge.level_text.show = \""
                        + getString("tooltip.badge.level_text.show", "true") + "\"");
                writer.println("tooltip.badge.level_text.text = \""
                        + getString("tooltip.badge.level_text.text", "Lv.") + "\"");
                writer.println();
                writer.println("[Experience Bar]");
                writer.println("tooltip.xp_bar.animated = \"" + getString("tooltip.xp_bar.animated", "true") + "\"");
                writer.println("tooltip.xp_bar.particles = \"" + getString("tooltip.xp_bar.particles", "true") + "\"");
                writer.println("tooltip.xp_bar.color.start = \""
                        + getString("tooltip.xp_bar.color.start", "FFFF55") + "\"");
                writer.println("tooltip.xp_bar.color.middle = \""
                        + getString("tooltip.xp_bar.color.middle", "FF8800") + "\"");
                writer.println("tooltip.xp_bar.color.end = \""
                        + getString("tooltip.xp_bar.color.end", "FFD700") + "\"");
                writer.println("tooltip.xp_bar.color.background = \""
                        + getString("tooltip.xp_bar.color.background", "AA000000") + "\"");
                writer.println("tooltip.xp_bar.color.shimmer = \""
                        + getString("tooltip.xp_bar.color.shimmer", "33FFFFFF") + "\"");
                writer.println("tooltip.xp_bar.color.border = \""
                        + getString("tooltip.xp_bar.color.border", "FF444444") + "\"");
                writer.println("tooltip.xp_bar.color.text = \""
                        + getString("tooltip.xp_bar.color.text", "FFFFFFFF") + "\"");
                writer.println();
                writer.println("[Iconography]");
                writer.println("tooltip.icons.enabled = \"" + getString("tooltip.icons.enabled", "false") + "\"");
                writer.println();
                writer.println("[Max Level Display]");
                writer.println(
                        "tooltip.max_level.glow = \"" + getString("tooltip.max_level.glow", "true") + "\"");
                writer.println("tooltip.max_level.mastered_label = \""
                        + getString("tooltip.max_level.mastered_label", "true") + "\"");
                writer.println();
                writer.println("[Vanilla Attributes]");
                writer.println("tooltip.vanilla_attributes.hide = \""
                        + getString("tooltip.vanilla_attributes.hide", "true") + "\"");
                writer.println("tooltip.stats.display_mode = \""
                        + getString("tooltip.stats.display_mode", "styled") + "\"");
                writer.println(
                        "tooltip.stats.stylized = \"" + getString("tooltip.stats.stylized", "true") + "\"");
                writer.println(
                        "tooltip.stats.header.show = \"" + getString("tooltip.stats.header.show", "true") + "\"");
                writer.println();
                writer.println("[Enchantments]");
                writer.println("tooltip.enchantments.bullets = \""
                        + getString("tooltip.enchantments.bullets", "true") + "\"");
                writer.println();
                writer.println("# Level color ranges preserved as read.");
                writer.println("[Tooltip Badge Levels]");
                // Each range is written as min-max even when they are equal, so a single level 30
                // comes out as "30-30".
                synchronized (LEVEL_COLOR_SETS) {
                    for (BadgeColorSet set : LEVEL_COLOR_SETS) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(set.minLevel).append("-").append(set.maxLevel).append(" = \"");
                        // Integer.toHexString writes every stored bit without leading zeros, so
                        // 0xFFFFFFFF becomes "ffffffff" and 0x00123456 becomes "123456".
                        sb.append(Integer.toHexString(set.mainColor)).append(",");
                        sb.append(Integer.toHexString(set.lightColor)).append(",");
                        sb.append(Integer.toHexString(set.darkColor)).append(",");
                        sb.append(Integer.toHexString(set.textColor)).append(",");
                        sb.append(Integer.toHexString(set.shadowColor)).append(",");
                        sb.append(Integer.toHexString(set.secondaryColor)).append(",");
                        sb.append(set.soundEventId).append("\"");
                        writer.println(sb.toString());
                    }
                }
            }
        } catch (IOException e) {
            RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save tooltip config: " + e.getMessage());
        }
    }

    /**
     * Both stores are cleared first because saveDefault only adds to them. The file is then
     * overwritten with the defaults.
     */
    public static void resetToDefault() {
        DATA.clear();
        LEVEL_COLOR_SETS.clear();
        saveDefault();
    }
}
