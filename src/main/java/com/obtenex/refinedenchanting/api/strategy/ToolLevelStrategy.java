package com.obtenex.refinedenchanting.api.strategy;

import net.minecraft.class_1799;

/**
 * Defines the mathematical model for tool leveling and progression.
 * Allows for customization of XP scaling.
 */
public interface ToolLevelStrategy {
    /**
     * Calculates the current level based on total accumulated XP.
     *
     * @param totalXp The cumulative experience points.
     * @param stack   The tool stack being leveled (for context-aware strategies).
     * @return The calculated level.
     */
    int getLevel(long totalXp, class_1799 stack);

    /**
     * Calculates the total XP threshold required to reach a specific level.
     *
     * @param level The target level.
     * @param stack The tool stack being leveled.
     * @return The total XP required.
     */
    long getXpForLevel(int level, class_1799 stack);
}
