/*
 * Holds the XP weights loaded from data files in five static maps and answers lookups for blocks,
 * entities, harvesting and fishing. Registration overwrites any value already stored for the same
 * key, and clear empties all five maps. Lookups return 0, or a value the caller supplies, when
 * nothing is registered. Block weights follow a fixed priority that ends in a hardness rule.
 */
package com.obtenex.refinedenchanting.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3481;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

public class XpWeightRegistry {
        private static final Map<class_2960, Long> BLOCK_WEIGHTS = new HashMap<>();
        private static final Map<class_6862<class_2248>, Long> TAG_WEIGHTS = new HashMap<>();
        private static final Map<class_2960, Long> ENTITY_WEIGHTS = new HashMap<>();
        private static final Map<class_2960, Long> FARMING_WEIGHTS = new HashMap<>();
        private static final Map<class_2960, Long> FISHING_WEIGHTS = new HashMap<>();

        public static void clear() {
                BLOCK_WEIGHTS.clear();
                TAG_WEIGHTS.clear();
                ENTITY_WEIGHTS.clear();
                FARMING_WEIGHTS.clear();
                FISHING_WEIGHTS.clear();
        }

        public static void registerBlock(class_2960 blockId, long weight) {
                BLOCK_WEIGHTS.put(blockId, weight);
        }

        public static void registerTag(class_6862<class_2248> tagKey, long weight) {
                TAG_WEIGHTS.put(tagKey, weight);
        }

        public static void registerEntity(class_2960 entityId, long weight) {
                ENTITY_WEIGHTS.put(entityId, weight);
        }

        public static void registerFarming(class_2960 blockId, long weight) {
                FARMING_WEIGHTS.put(blockId, weight);
        }

        public static void registerFishing(class_2960 itemId, long weight) {
                FISHING_WEIGHTS.put(itemId, weight);
        }

        public static long getFishingXp(class_2960 itemId) {
                return FISHING_WEIGHTS.getOrDefault(itemId, 0L);
        }

        /**
         * Looks up FARMING_WEIGHTS by the block's registry id without checking any tag, so any
         * block with a farming entry yields its weight here.
         */
        public static long getHarvestXp(class_2680 state) {
                class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
                return FARMING_WEIGHTS.getOrDefault(id, 0L);
        }

        /**
         * Tests containsKey rather than the value, so a registered weight of 0 still overrides the
         * fallback; only an absent id returns the caller's value.
         */
        public static long getEntityWeight(class_2960 entityId, long fallback) {
                if (ENTITY_WEIGHTS.containsKey(entityId)) {
                        return ENTITY_WEIGHTS.get(entityId);
                }
                return fallback;
        }

        /**
         * Resolves a block's XP in priority order and stops at the first hit: exact block id, then
         * weighted tags, then the class_3481.field_20341 tag, then hardness.
         */
        public static long getWeight(class_1922 world, class_2338 pos,
                        class_2680 state) {
                class_2960 id = class_7923.field_41175.method_10221(state.method_26204());

                // 1. Check specific block weights
                if (BLOCK_WEIGHTS.containsKey(id)) {
                        return BLOCK_WEIGHTS.get(id);
                }

                // 2. Check tag weights
                for (Map.Entry<class_6862<class_2248>, Long> entry : TAG_WEIGHTS.entrySet()) {
                        if (state.method_26164(entry.getKey())) {
                                return entry.getValue();
                        }
                }

                // 3. Check if it's a valid farming block (harvest XP priority)
                if (state.method_26164(class_3481.field_20341)) {
                        return FARMING_WEIGHTS.getOrDefault(id, 0L);
                }

                // 4. Fallback to hardness-based weight
                float hardness = state.method_26214(world, pos);
                // Worked values: hardness -1 gives 0, 0 gives 0, and 1.5 gives 1. Exactly 2.0 also
                // gives 1 because the test is strictly greater, and 3.0 gives 2.
                if (hardness < 0)
                        return 0L; // Unbreakable
                if (hardness == 0)
                        return 0L; // Instant break/grass etc
                if (hardness > 2.0F)
                        return 2L; // Ores and other hard blocks
                else
                        return 1L; // Dirt, Sand, Wood
        }
}
