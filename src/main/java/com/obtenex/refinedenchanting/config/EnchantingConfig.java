/*
 * Keeps the enchanting settings in one static map, filled by ConfigUtils from a .cfg file in a
 * refined-enchanting folder of the Fabric config directory. load clears the map and reads the
 * file, then writes it back, as fixed default text when it is missing or from current values
 * otherwise, and then reads it again. The getters only delegate to ConfigUtils with that map. save
 * and saveDefault both replace the whole file with the same thirteen keys and comments, so any
 * other key in the file is gone after a save.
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

public class EnchantingConfig {

    /**
     * Resolves to <config dir>/refined-enchanting/refined-enchanting-enchanting.cfg, fixed when
     * the class initializes.
     */
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("refined-enchanting").resolve("refined-enchanting-enchanting.cfg");

    /**
     * Public and shared: getters read it, save writes from it, and load and resetToDefault clear
     * and refill it, so it holds whatever the last read put there.
     */
    public static final Map<String, String> DATA = new HashMap<>();

    public static void load() {
        // Clearing first keeps keys from an earlier load from surviving a reload.
        DATA.clear();
        ConfigUtils.loadConfig(CONFIG_FILE, DATA, null, null);
        // The existence check comes after the first read; when the file is missing, saveDefault
        // writes literal defaults and ignores anything in DATA.
        if (!Files.exists(CONFIG_FILE)) {
            saveDefault();
        } else {
            // Re-save so that keys missing from the file are written with their defaults
            save();
        }
        // Read the written file back, so keys it gained have the values it holds.
        ConfigUtils.loadConfig(CONFIG_FILE, DATA, null, null);
    }

    /**
     * Values are kept as strings, and the boolean and int getters below hand the same map and key
     * to ConfigUtils for conversion.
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

    /**
     * Writes literal defaults without consulting DATA, so the file ends with the same values
     * whatever the map held; load and resetToDefault read it back afterwards.
     */
    public static void saveDefault() {
        try {
            // Creates the refined-enchanting folder first, because opening the writer fails when
            // the parent directory is missing.
            Files.createDirectories(CONFIG_FILE.getParent());
            // newBufferedWriter with no options creates the file or truncates an existing one, so
            // the old contents are fully replaced; try-with-resources closes and flushes it even
            // on error.
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(CONFIG_FILE))) {
                writer.println("# -------------------------------------------");
                writer.println("# Refined Enchanting - Enchanting Configuration");
                writer.println("# -------------------------------------------");
                writer.println();
                writer.println("[General]");
                writer.println("# Hide enchantments that are incompatible with the current tool.");
                writer.println("enchanting.hide_incompatible = \"true\"");
                writer.println("# Allow curses to appear in the enchantment table list.");
                writer.println("enchanting.allow_curses = \"true\"");
                writer.println("# Toggle whether tool level is required for enchanting.");
                writer.println("enchanting.require_tool_level = \"true\"");
                writer.println("# Toggle whether lapis lazuli is required for enchanting.");
                writer.println("enchanting.require_lapis = \"true\"");
                writer.println("# Show enchantment descriptions in the GUI tooltip.");
                writer.println("enchanting.show_descriptions = \"true\"");
                writer.println("# Compatibility mode for enchantments: strict, override, selective.");
                writer.println("enchanting.compatibility_mode = \"strict\"");
                writer.println("# Toggle whether the tool stays in the table after closing the GUI.");
                writer.println("enchanting.retain_tool = \"false\"");
                writer.println("# Toggle whether lapis lazuli stays in the table after closing the GUI.");
                writer.println("enchanting.retain_lapis = \"true\"");
                writer.println("# Toggle whether player XP should be consumed based on cost.");
                writer.println("enchanting.consume_player_exp = \"false\"");
                writer.println("# Toggle whether item XP should be consumed based on cost.");
                writer.println("enchanting.consume_item_exp = \"false\"");
                writer.println("# Toggle whether blocking anvil fusing if the tool level is too low.");
                writer.println("enchanting.anvil_gating_requires_tool_level = \"true\"");
                writer.println("# Toggle whether bookshelf gating is enabled for enchanting.");
                writer.println("enchanting.bookshelf_gating = \"true\"");
                writer.println("# The ID of the sound event to play when an enchantment is successful.");
                writer.println("enchanting.success_sound = \"minecraft:block.enchantment_table.use\"");
            }
        } catch (IOException e) {
            // Errors are only logged, so callers carry on and the following read sees whatever
            // file is on disk.
            RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save enchanting config: " + e.getMessage());
        }
    }

    /**
     * Writes each key from DATA in the same order and with the same comments as saveDefault, so a
     * file saved from defaults and one saved from unchanged values look alike.
     */
    public static void save() {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(CONFIG_FILE))) {
                writer.println("# -------------------------------------------");
                writer.println("# Refined Enchanting - Enchanting Configuration");
                writer.println("# -------------------------------------------");
                writer.println();
                writer.println("[General]");

                writer.println("# Hide enchantments that are incompatible with the current tool.");
                // The fallback passed to getString is the literal saveDefault writes for the key,
                // e.g. true here; each value is placed between double quotes exactly as stored,
                // with no escaping.
                writer.println("enchanting.hide_incompatible = \"" + getString("enchanting.hide_incompatible", "true") + "\"");

                writer.println("# Allow curses to appear in the enchantment table list.");
                writer.println("enchanting.allow_curses = \"" + getString("enchanting.allow_curses", "true") + "\"");

                writer.println("# Toggle whether tool level is required for enchanting.");
                writer.println("enchanting.require_tool_level = \"" + getString("enchanting.require_tool_level", "true") + "\"");

                writer.println("# Toggle whether lapis lazuli is required for enchanting.");
                writer.println("enchanting.require_lapis = \"" + getString("enchanting.require_lapis", "true") + "\"");

                writer.println("# Show enchantment descriptions in the GUI tooltip.");
                writer.println("enchanting.show_descriptions = \"" + getString("enchanting.show_descriptions", "true") + "\"");

                writer.println("# Compatibility mode for enchantments: strict, override, selective.");
                // Whatever string DATA holds is written back unchecked, so a value outside strict,
                // override and selective survives a save.
                writer.println("enchanting.compatibility_mode = \"" + getString("enchanting.compatibility_mode", "strict") + "\"");

                writer.println("# Toggle whether the tool stays in the table after closing the GUI.");
                writer.println("enchanting.retain_tool = \"" + getString("enchanting.retain_tool", "false") + "\"");

                writer.println("# Toggle whether lapis lazuli stays in the table after closing the GUI.");
                writer.println("enchanting.retain_lapis = \"" + getString("enchanting.retain_lapis", "true") + "\"");

                writer.println("# Toggle whether player XP should be consumed based on cost.");
                writer.println("enchanting.consume_player_exp = \"" + getString("enchanting.consume_player_exp", "false") + "\"");

                writer.println("# Toggle whether item XP should be consumed based on cost.");
                writer.println("enchanting.consume_item_exp = \"" + getString("enchanting.consume_item_exp", "false") + "\"");

                writer.println("# Toggle whether blocking anvil fusing if the tool level is too low.");
                writer.println("enchanting.anvil_gating_requires_tool_level = \"" + getString("enchanting.anvil_gating_requires_tool_level", "true") + "\"");

                writer.println("# Toggle whether bookshelf gating is enabled for enchanting.");
                writer.println("enchanting.bookshelf_gating = \"" + getString("enchanting.bookshelf_gating", "true") + "\"");

                writer.println("# The ID of the sound event to play when an enchantment is successful.");
                writer.println("enchanting.success_sound = \"" + getString("enchanting.success_sound", "minecraft:block.enchantment_table.use") + "\"");
            }
        } catch (IOException e) {
            RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save enchanting config: " + e.getMessage());
        }
    }

    /**
     * Rewrites the default file and reads it back, so getters return the defaults it holds.
     */
    public static void resetToDefault() {
        // Cleared before writing so no value from the old file remains in DATA after the reread
        // below.
        DATA.clear();
        saveDefault();
        // Without this reread DATA would stay empty until the next load, since saveDefault never
        // fills it.
        ConfigUtils.loadConfig(CONFIG_FILE, DATA, null, null);
    }


}
