/*
 * Keeps general settings as key-value pairs in DATA, read from one config file through
 * ConfigUtils, and offers typed getters that pass a caller-supplied default to ConfigUtils. load()
 * reads the file, then either writes the full default file or rewrites the existing one from the
 * loaded values so every known key is present, and reads the result back. save() takes each value
 * from DATA, so it needs a prior read of the file; on an empty DATA it writes every key at its
 * default. saveDefault() and save() write the same sixteen keys in the same order, with save()
 * falling back to saveDefault()'s values.
 */
package com.obtenex.refinedenchanting.config;

import com.obtenex.refinedenchanting.RefinedEnchanting;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class GeneralConfig {
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting").resolve("refined-enchanting-general.cfg");
    /**
     * Filled by load(), which reads back the file it has just written, so getters see the file's
     * values from the first run on.
     */
    public static final Map<String, String> DATA = new HashMap<>();

    /**
     * Must run before the getters are used for file values; until then DATA is empty and each
     * getter yields whatever ConfigUtils gives for a missing key.
     */
    public static void load() {
        // Cleared before the first read so a repeated load() starts only from the current file;
        // the second read below adds into this same map without clearing it.
        DATA.clear();
        // This first read is what save() draws on; without it save() would write every key at its
        // default and overwrite the user's values.
        ConfigUtils.loadConfig(CONFIG_FILE, DATA, null, null);
        
        // Write a default config if none exists yet
        if (!Files.exists(CONFIG_FILE)) {
            saveDefault();
        } else {
            // If the file exists, we should still ensure it has ALL keys from our current version.
            // A simple way is to regenerate it but preserve existing values.
            save(); // Rewrites every known key, keeping loaded values and defaulting missing ones.
        }
        // Neither writer fills DATA, so the written file is read back: a first run, or a file
        // missing keys, then behaves as every later run with that file.
        ConfigUtils.loadConfig(CONFIG_FILE, DATA, null, null);
    }

    /**
     * All four getters hand DATA and the caller's default to ConfigUtils, so they see values from
     * the last load() or resetToDefault(); no value is cached or converted in this class.
     */
    public static String getString(String key, String def) {
        return ConfigUtils.getString(DATA, key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return ConfigUtils.getBoolean(DATA, key, def);
    }

    public static int getInt(String key, int def) {
        return ConfigUtils.getInt(DATA, key, def);
    }

    public static double getDouble(String key, double def) {
        return ConfigUtils.getDouble(DATA, key, def);
    }

    /**
     * Writes fixed literal values for every key without consulting DATA, so callers must read the
     * file back to see them, as load() and resetToDefault() do.
     */
    public static void saveDefault() {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            // Opening the writer with no options creates the file or truncates the existing one,
            // so every earlier line, including values the user set, is replaced.
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(CONFIG_FILE))) {
                writer.println("# ----------------------------------------");
                writer.println("# Refined Enchanting - General Configuration");
                writer.println("# ----------------------------------------");
                writer.println();
                writer.println("[Notifications]");
                writer.println("# Show level up notifications in chat/action bar.");
                // Values are written inside double quotes, and save() writes them the same way, so
                // both writers produce one layout for ConfigUtils to read.
                writer.println("player.notifications.levelup = \"true\"");
                writer.println("# When the tool's shown level and XP update: ALWAYS (every XP gain) or ON_LEVEL_UP.");
                writer.println("sync.policy = \"ALWAYS\"");
                writer.println();
                writer.println("[VISUALS]");
                writer.println("# Render the main level/progress widget on screen.");
                writer.println("hud.widget.enabled = \"false\"");
                writer.println("# Show a segmented XP ring around the crosshair.");
                writer.println("hud.crosshair.enabled = \"false\"");
                writer.println("# Scale/Size of the crosshair ring.");
                writer.println("hud.crosshair.scale = \"1.0\"");
                writer.println("# Transparency of the crosshair ring (0.0 to 1.0).");
                writer.println("hud.crosshair.opacity = \"0.85\"");
                writer.println("# Screen anchor point: top_left, top_right, bottom_left, bottom_right.");
                writer.println("hud.widget.anchor = \"top_left\"");
                writer.println("# Pixel offset from the anchor point.");
                writer.println("hud.widget.offset_x = \"10\"");
                writer.println("hud.widget.offset_y = \"10\"");
                writer.println();
                writer.println("[Floating XP]");
                writer.println("# Show XP gain as tiny animated bars in the world.");
                writer.println("hud.floating_xp.enabled = \"false\"");
                writer.println("hud.floating_xp.scale = \"1.0\"");
                writer.println();
                writer.println("[Security]");
                writer.println("# Only gain XP when using the correct tool for the block/entity.");
                writer.println("validation.tool_action.enabled = \"true\"");
                writer.println("# Prevent XP gain from player-placed blocks.");
                writer.println("validation.anti_exploit.enabled = \"true\"");
                writer.println();
                writer.println("[Hotbar Badges]");
                writer.println("# Show a small level number on item icons in the hotbar (Premium feature).");
                writer.println("hotbar.badges.enabled = \"true\"");
                writer.println("# Badge style: NUMBER or STAR_ONLY.");
                writer.println("hotbar.badges.style = \"NUMBER\"");
                writer.println();
                writer.println();
                writer.println("[Level Up Overlay]");
                writer.println("# Show a custom achievement-style overlay when a tool levels up.");
                writer.println("hud.achievement_overlay.enabled = \"true\"");
            }
        } catch (IOException e) { RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save general config: {}", e.getMessage()); }
    }

    /**
     * Rewrites the file from DATA, reading each key through getString with the same fallback
     * saveDefault() uses; for example, a file lacking hud.crosshair.opacity is rewritten with the
     * fallback 0.85, and the read-back in load() then puts that value into DATA. Keys in DATA
     * other than these sixteen are not written back.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(CONFIG_FILE))) {
                writer.println("# ----------------------------------------");
                writer.println("# Refined Enchanting - General Configuration");
                writer.println("# ----------------------------------------");
                writer.println();
                writer.println("[Notifications]");
                writer.println("# Show level up notifications in chat/action bar.");
                writer.println("player.notifications.levelup = \"" + getString("player.notifications.levelup", "true") + "\"");
                writer.println("# When the tool's shown level and XP update: ALWAYS (every XP gain) or ON_LEVEL_UP.");
                // Kept so a user's ALWAYS / ON_LEVEL_UP choice survives the rewrite on the next start.
                writer.println("sync.policy = \"" + getString("sync.policy", "ALWAYS") + "\"");
                writer.println();
                writer.println("[Hotbar HUD]");
                writer.println("# Render the main level/progress widget on screen.");
                writer.println("hud.widget.enabled = \"" + getString("hud.widget.enabled", "false") + "\"");
                writer.println("# Show a segmented XP ring around the crosshair.");
                writer.println("hud.crosshair.enabled = \"" + getString("hud.crosshair.enabled", "false") + "\"");
                writer.println("# Scale/Size of the crosshair ring.");
                writer.println("hud.crosshair.scale = \"" + getString("hud.crosshair.scale", "1.0") + "\"");
                writer.println("# Transparency of the crosshair ring (0.0 to 1.0).");
                writer.println("hud.crosshair.opacity = \"" + getString("hud.crosshair.opacity", "0.85") + "\"");
                writer.println("# Screen anchor point: top_left, top_right, bottom_left, bottom_right.");
                writer.println("hud.widget.anchor = \"" + getString("hud.widget.anchor", "top_left") + "\"");
                writer.println("# Pixel offset from the anchor point.");
                writer.println("hud.widget.offset_x = \"" + getString("hud.widget.offset_x", "10") + "\"");
                writer.println("hud.widget.offset_y = \"" + getString("hud.widget.offset_y", "10") + "\"");
                writer.println();
                writer.println("[Floating XP]");
                writer.println("# Show XP gain as tiny animated bars in the world.");
                writer.println("hud.floating_xp.enabled = \"" + getString("hud.floating_xp.enabled", "false") + "\"");
                writer.println("hud.floating_xp.scale = \"" + getString("hud.floating_xp.scale", "1.0") + "\"");
                writer.println();
                writer.println("[Security]");
                writer.println("# Only gain XP when using the correct tool for the block/entity.");
                writer.println("validation.tool_action.enabled = \"" + getString("validation.tool_action.enabled", "true") + "\"");
                writer.println("# Prevent XP gain from player-placed blocks.");
                writer.println("validation.anti_exploit.enabled = \"" + getString("validation.anti_exploit.enabled", "true") + "\"");
                writer.println();
                writer.println("[Hotbar Badges]");
                writer.println("# Show a small level number on item icons in the hotbar (Premium feature).");
                writer.println("hotbar.badges.enabled = \"" + getString("hotbar.badges.enabled", "true") + "\"");
                writer.println("# Badge style: NUMBER or STAR_ONLY.");
                writer.println("hotbar.badges.style = \"" + getString("hotbar.badges.style", "NUMBER") + "\"");
                writer.println();
                writer.println();
                writer.println("[Level Up Overlay]");
                writer.println("# Show a custom achievement-style overlay when a tool levels up.");
                writer.println("hud.achievement_overlay.enabled = \"" + getString("hud.achievement_overlay.enabled", "true") + "\"");
            }
        } catch (IOException e) { RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save general config: " + e.getMessage()); }
    }

    /**
     * Rewrites the default file and reads it back, so getters return the defaults it holds.
     */
    public static void resetToDefault() {
        // Cleared first so keys the default file does not contain, such as extra keys a user
        // added, do not survive the reset in DATA.
        DATA.clear();
        saveDefault();
        ConfigUtils.loadConfig(CONFIG_FILE, DATA, null, null);
    }
}
