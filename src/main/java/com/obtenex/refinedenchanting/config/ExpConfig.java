/*
 * Loads block, entity, farming and fishing XP weights from four config files into
 * XpWeightRegistry, and writes a default file for any file that is missing. load() clears the
 * shared DATA map and the registry. It then hands each file to ConfigUtils.loadConfig with a
 * callback that parses each key and value as an XP weight under a section name fixed for that
 * file. Each default writer both prints its entries and registers those same entries directly, so
 * a first run ends with the registry filled even though the new file is never read back.
 */
package com.obtenex.refinedenchanting.config;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.obtenex.refinedenchanting.registry.XpWeightRegistry;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public class ExpConfig {
    /**
     * All four files sit in a refined-enchanting folder under the Fabric config directory, and
     * each save method creates that folder before writing.
     */
    private static final Path BLOCKS_FILE = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting").resolve("refined-enchanting-xp-blocks.cfg");
    private static final Path ENTITIES_FILE = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting").resolve("refined-enchanting-xp-entities.cfg");
    private static final Path FARMING_FILE = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting").resolve("refined-enchanting-xp-farming.cfg");
    private static final Path FISHING_FILE = FabricLoader.getInstance().getConfigDir().resolve("refined-enchanting").resolve("refined-enchanting-xp-fishing.cfg");

    /**
     * All four files load into this one map, and load() empties it first so entries from an
     * earlier load() do not carry over.
     */
    public static final Map<String, String> DATA = new HashMap<>();

    public static void load() {
        DATA.clear();
        // Cleared along with DATA so a repeated load() rebuilds the weights from the files instead
        // of adding them to the previous load's entries.
        XpWeightRegistry.clear();
        
        // The section label passed to parseXpWeight is fixed per file and is not taken from any
        // bracketed header inside it, so every entry in the blocks file is parsed as a block
        // weight, '#' tag keys included.
        ConfigUtils.loadConfig(BLOCKS_FILE, DATA, null, (k, v) -> parseXpWeight("Block XP Weights", k, v));
        ConfigUtils.loadConfig(ENTITIES_FILE, DATA, null, (k, v) -> parseXpWeight("Entity XP Weights", k, v));
        ConfigUtils.loadConfig(FARMING_FILE, DATA, null, (k, v) -> parseXpWeight("Farming XP", k, v));
        ConfigUtils.loadConfig(FISHING_FILE, DATA, null, (k, v) -> parseXpWeight("Fishing XP", k, v));
        
        // Defaults are written only for files that do not exist. An existing file, even an empty
        // one, is left as it is, so deleting a file brings its defaults back on the next load().
        if (!Files.exists(BLOCKS_FILE)) saveDefaultBlocks();
        if (!Files.exists(ENTITIES_FILE)) saveDefaultEntities();
        if (!Files.exists(FARMING_FILE)) saveDefaultFarming();
        if (!Files.exists(FISHING_FILE)) saveDefaultFishing();
    }

    /**
     * Parses the value as a long first, then routes the key by section, compared
     * case-insensitively; a section matching none of the four is ignored. Zero and negative
     * weights are accepted unchanged. Any exception, such as a non-numeric value or a key that
     * cannot become an identifier, is logged with section, key and value, and the entry is
     * skipped. For example, the value abc for minecraft:stone logs an error and registers nothing.
     */
    private static void parseXpWeight(String section, String key, String value) {
        try {
            long weight = Long.parseLong(value);
            if (section.equalsIgnoreCase("Block XP Weights")) {
                // A leading '#' marks a block tag: '#minecraft:logs' with weight 4 strips the '#',
                // builds a tag key from minecraft:logs and registers 4 for the tag rather than for
                // a single block.
                if (key.startsWith("#")) {
                    String tagId = key.substring(1);
                    class_6862<class_2248> tagKey = class_6862.method_40092(class_7924.field_41254, class_2960.method_60654(tagId));
                    XpWeightRegistry.registerTag(tagKey, weight);
                } else {
                    XpWeightRegistry.registerBlock(class_2960.method_60654(key), weight);
                }
            } else if (section.equalsIgnoreCase("Entity XP Weights")) {
                XpWeightRegistry.registerEntity(class_2960.method_60654(key), weight);
            } else if (section.equalsIgnoreCase("Fishing XP")) {
                XpWeightRegistry.registerFishing(class_2960.method_60654(key), weight);
            } else if (section.equalsIgnoreCase("Farming XP")) {
                XpWeightRegistry.registerFarming(class_2960.method_60654(key), weight);
            }
        } catch (Exception e) {
            RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to parse XP weight in [" + section + "]: " + key + "=" + value);
        }
    }

    /**
     * Writes the default block file, then registers the same six entries directly, because load()
     * read the files before this runs and does not read the new one. The printed lines and the
     * register calls must stay in step, or a first run and a later run from the written file would
     * give different weights.
     */
    private static void saveDefaultBlocks() {
        try {
            Files.createDirectories(BLOCKS_FILE.getParent());
            // With no open options the writer creates the file or truncates an existing one, so
            // resetToDefault() replaces any user edits.
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(BLOCKS_FILE))) {
                writer.println("# ----------------------------------------");
                writer.println("# Refined Enchanting - Block XP Weights");
                writer.println("# XP gained from mining blocks.");
                writer.println("# Format: <modid:id> = <weight> or #<modid:tag> = <weight>");
                writer.println("# ----------------------------------------");
                writer.println();
                writer.println("[Block XP Weights]");
                writer.println("minecraft:stone = 1");
                writer.println("minecraft:coal_ore = 2");
                writer.println("minecraft:iron_ore = 3");
                writer.println("minecraft:gold_ore = 5");
                writer.println("minecraft:diamond_ore = 10");
                writer.println("minecraft:ancient_debris = 15");
                
                XpWeightRegistry.registerBlock(class_2960.method_60654("minecraft:stone"), 1);
                XpWeightRegistry.registerBlock(class_2960.method_60654("minecraft:coal_ore"), 2);
                XpWeightRegistry.registerBlock(class_2960.method_60654("minecraft:iron_ore"), 3);
                XpWeightRegistry.registerBlock(class_2960.method_60654("minecraft:gold_ore"), 5);
                XpWeightRegistry.registerBlock(class_2960.method_60654("minecraft:diamond_ore"), 10);
                XpWeightRegistry.registerBlock(class_2960.method_60654("minecraft:ancient_debris"), 15);
            }
        } catch (IOException e) { RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save blocks XP config: " + e.getMessage()); }
    }

    /**
     * Writes the entity defaults with a single entry, minecraft:chicken at weight 1, and registers
     * it straight away for the same reason as the block defaults.
     */
    private static void saveDefaultEntities() {
        try {
            Files.createDirectories(ENTITIES_FILE.getParent());
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(ENTITIES_FILE))) {
                writer.println("# ----------------------------------------");
                writer.println("# Refined Enchanting - Entity XP Weights");
                writer.println("# XP gained from defeating entities/mobs.");
                writer.println("# Default: 1 XP per 2 HP (1 Heart). Entries here OVERRIDE that logic.");
                writer.println("# Format: <modid:id> = <weight>");
                writer.println("# ----------------------------------------");
                writer.println();
                writer.println("[Entity XP Weights]");
                writer.println("minecraft:chicken = 1");
                
                XpWeightRegistry.registerEntity(class_2960.method_60654("minecraft:chicken"), 1);
            }
        } catch (IOException e) { RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save entities XP config: " + e.getMessage()); }
    }

    /**
     * Writes six crop defaults and registers them directly; as with blocks, the printed lines and
     * the register calls must match.
     */
    private static void saveDefaultFarming() {
        try {
            Files.createDirectories(FARMING_FILE.getParent());
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(FARMING_FILE))) {
                writer.println("# ----------------------------------------");
                writer.println("# Refined Enchanting - Farming XP");
                writer.println("# XP gained from harvesting mature crops.");
                writer.println("# ----------------------------------------");
                writer.println();
                writer.println("[Farming XP]");
                writer.println("minecraft:wheat = 2");
                writer.println("minecraft:carrots = 2");
                writer.println("minecraft:potatoes = 2");
                writer.println("minecraft:beetroots = 2");
                writer.println("minecraft:nether_wart = 3");
                writer.println("minecraft:cocoa = 3");
                
                XpWeightRegistry.registerFarming(class_2960.method_60654("minecraft:wheat"), 2);
                XpWeightRegistry.registerFarming(class_2960.method_60654("minecraft:carrots"), 2);
                XpWeightRegistry.registerFarming(class_2960.method_60654("minecraft:potatoes"), 2);
                XpWeightRegistry.registerFarming(class_2960.method_60654("minecraft:beetroots"), 2);
                XpWeightRegistry.registerFarming(class_2960.method_60654("minecraft:nether_wart"), 3);
                XpWeightRegistry.registerFarming(class_2960.method_60654("minecraft:cocoa"), 3);
            }
        } catch (IOException e) { RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save farming XP config: " + e.getMessage()); }
    }

    /**
     * Writes six fishing defaults, such as minecraft:cod at 5, and registers them directly so the
     * file and the registry agree on a first run.
     */
    private static void saveDefaultFishing() {
        try {
            Files.createDirectories(FISHING_FILE.getParent());
            try (PrintWriter writer = new PrintWriter(Files.newBufferedWriter(FISHING_FILE))) {
                writer.println("# ----------------------------------------");
                writer.println("# Refined Enchanting - Fishing XP");
                writer.println("# XP gained from catching items via fishing.");
                writer.println("# ----------------------------------------");
                writer.println();
                writer.println("[Fishing XP]");
                writer.println("minecraft:cod = 5");
                writer.println("minecraft:salmon = 5");
                writer.println("minecraft:tropical_fish = 10");
                writer.println("minecraft:pufferfish = 10");
                writer.println("minecraft:enchanted_book = 50");
                writer.println("minecraft:nautilus_shell = 100");
                
                XpWeightRegistry.registerFishing(class_2960.method_60654("minecraft:cod"), 5);
                XpWeightRegistry.registerFishing(class_2960.method_60654("minecraft:salmon"), 5);
                XpWeightRegistry.registerFishing(class_2960.method_60654("minecraft:tropical_fish"), 10);
                XpWeightRegistry.registerFishing(class_2960.method_60654("minecraft:pufferfish"), 10);
                XpWeightRegistry.registerFishing(class_2960.method_60654("minecraft:enchanted_book"), 50);
                XpWeightRegistry.registerFishing(class_2960.method_60654("minecraft:nautilus_shell"), 100);
            }
        } catch (IOException e) { RefinedEnchanting.LOGGER.error("[RefinedEnchanting] Failed to save fishing XP config: " + e.getMessage()); }
    }

    /**
     * Overwrites all four files with their defaults and registers each default entry; neither DATA
     * nor the registry is cleared here, and the files are not read back.
     */
    public static void resetToDefault() {
        saveDefaultBlocks();
        saveDefaultEntities();
        saveDefaultFarming();
        saveDefaultFishing();
    }
}
