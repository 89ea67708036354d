/*
 * Quadratic leveling curve: 100·L² total XP reaches level L, and getLevel inverts it with a
 * floored square root, so 2500 XP gives 5 while 2499 gives 4. Negative XP and non-positive levels
 * both map to 0.
 */
package com.obtenex.refinedenchanting.api.strategy;

import net.minecraft.class_1799;

public class DefaultToolLevelStrategy implements ToolLevelStrategy {
    @Override
    public int getLevel(long totalXp, class_1799 stack) {
        if (totalXp < 0) return 0;
        // Level = floor(sqrt(XP / 100))
        return (int) Math.floor(Math.sqrt((double) totalXp / 100.0));
    }

    @Override
    public long getXpForLevel(int level, class_1799 stack) {
        if (level <= 0) return 0;
        // XP = Level^2 * 100
        return (long) (Math.pow(level, 2) * 100.0);
    }
}
