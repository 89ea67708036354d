/*
 * Holds cost tiers per enchantment and per level, read from JSON, and uses a formula when no tier
 * covers the requested level. registerFromJson builds one Cost for each entry of "tiers" and
 * stores the array under the "enchantment" string. The player-aware getCost finds a base cost by
 * id string and passes it through the ToolLevelingEvents.CALCULATE_ENCHANTMENT_COST invoker, so
 * listeners can change it. The key-based and string-based overloads return the base cost
 * unchanged.
 */
package com.obtenex.refinedenchanting.enchanting;

import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

/**
 * Manages custom per-level requirements for enchantments.
 */
public class EnchantmentCostManager {
    /**
     * wisdom is -1 for parsed tiers that lack the field and for fallback costs, but the two
     * shorter constructors set it to 0.
     */
    public record Cost(
            int toolLevelReq,
            int lapisCost,
            int playerLevelCost,
            int toolLevelCost,
            int wisdom) {
        public Cost(int toolLevelReq, int lapisCost, int playerLevelCost, int toolLevelCost) {
            this(toolLevelReq, lapisCost, playerLevelCost, toolLevelCost, 0);
        }

        public Cost(int toolLevelReq, int lapisCost) {
            this(toolLevelReq, lapisCost, 0, 0, 0);
        }
    }

    // Map of Enchantment ID -> costs for each level (level 1 at index 0)
    private static final Map<String, Cost[]> COSTS = new HashMap<>();

    public static void clear() {
        COSTS.clear();
    }

    public static void registerFromJson(JsonObject json) {
        if (!json.has("enchantment") || !json.has("tiers")) {
            return;
        }

        String id = json.get("enchantment").getAsString();
        JsonArray tiers = json.getAsJsonArray("tiers");
        Cost[] costs = new Cost[tiers.size()];

        for (int i = 0; i < tiers.size(); i++) {
            JsonObject tier = tiers.get(i).getAsJsonObject();
            // Handle missing fields by providing defaults
            int toolLevel = tier.has("tool_level") ? tier.get("tool_level").getAsInt() : 0;
            int lapis = tier.has("lapis") ? tier.get("lapis").getAsInt() : 0;
            int playerLevelCost = tier.has("player_level_cost") ? tier.get("player_level_cost").getAsInt() : 0;
            int toolLevelCost = tier.has("tool_level_cost") ? tier.get("tool_level_cost").getAsInt() : 0;
            // Wisdom defaults to -1, unlike the other fields, which default to 0; this matches the
            // value the fallback cost uses.
            int wisdom = tier.has("wisdom") ? tier.get("wisdom").getAsInt() : -1;

            costs[i] = new Cost(toolLevel, lapis, playerLevelCost, toolLevelCost, wisdom);
        }

        // A later entry for the same id replaces the whole array; an empty "tiers" array stores a
        // zero-length array, so every level of that enchantment uses the fallback.
        COSTS.put(id, costs);
    }

    private static void register(String id, Cost[] costs) {
        COSTS.put(id, costs);
    }

    public static Cost getCost(class_5321<class_1887> key, int level) {
        String id = key.method_29177().toString();
        Cost[] costs = COSTS.get(id);
        // Levels below 1 or past the last tier use the fallback; with three tiers, level 3 reads
        // index 2 and level 4 uses the formula.
        if (costs != null && level >= 1 && level <= costs.length) {
            return costs[level - 1];
        }

        // Fallback to a formula if no custom requirement is defined
        return calculateFallback(level);
    }

    public static Cost getCost(String enchantmentId, int level) {
        Cost[] costs = COSTS.get(enchantmentId);
        if (costs != null && level >= 1 && level <= costs.length) {
            return costs[level - 1];
        }
        return calculateFallback(level);
    }

    public static Cost getCost(class_3222 player, class_1799 stack, class_6880<class_1887> enchantment, int level) {
        String id = enchantment.method_40230().map(key -> key.method_29177().toString()).orElse("");
        Cost baseCost = getCost(id, level);

        // Listeners receive the base cost and may return a different one, and their result is what
        // the caller gets.
        return ToolLevelingEvents.CALCULATE_ENCHANTMENT_COST.invoker().modifyCost(player, stack, enchantment, level,
                baseCost);
    }

    /**
     * Worked values: level 1 gives a tool requirement of 8 and 2 lapis, and level 3 gives 18 and
     * 8; at level 6 both caps apply (33 becomes 30, and lapis reaches 64). Level 0 gives 3 and 1.
     */
    private static Cost calculateFallback(int level) {
        // Linear scaling, capped at 30
        int toolReq = Math.min(30, level * 5 + 3);

        // Exponential scaling for lapis: 2, 4, 8, 16, 32, 64...
        int lapis = Math.min(64, (int) Math.pow(2, level));

        // No player or tool level cost; wisdom -1
        return new Cost(toolReq, lapis, 0, 0, -1);
    }
}
