/*
 * Registers a listener on ToolLevelingEvents.BEFORE_XP_GAIN that returns 0 in place of the XP
 * amount whenever canGainXp rejects a non-null player; otherwise the amount passes through
 * unchanged.
 */
package com.obtenex.refinedenchanting.api.server;

import com.obtenex.refinedenchanting.api.ToolLevelingEvents;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class ServerRuleManager {
    private static final Map<String, Integer> RANK_XP_CAPS = new HashMap<>();

    public static void init() {
        ToolLevelingEvents.BEFORE_XP_GAIN.register((player, stack, amount, toolIdSource) -> {
            if (player != null && !canGainXp(player, stack)) {
                return 0L;
            }
            return amount;
        });
    }

    public static boolean canGainXp(class_3222 player, class_1799 stack) {
        return player != null;
    }

    /**
     * Stores one level cap per rank name; setting the same rank again replaces the earlier cap.
     */
    public static void setRankCap(String rank, int levelCap) {
        RANK_XP_CAPS.put(rank, levelCap);
    }
}
