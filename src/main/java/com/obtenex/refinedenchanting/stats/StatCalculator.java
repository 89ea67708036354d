/*
 * Builds an item's stat list by asking each registered provider in registration order and skipping
 * any that return null. An empty stack yields an immutable empty list, and other stacks yield a
 * new ArrayList.
 */
package com.obtenex.refinedenchanting.stats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

public class StatCalculator {
    public static List<ItemStat> calculateStats(class_1799 stack) {
        if (stack.method_7960()) return List.of();

        List<ItemStat> stats = new ArrayList<>();

        for (StatProvider provider : StatRegistry.getProviders()) {
            ItemStat stat = provider.provide(stack);
            if (stat != null) {
                stats.add(stat);
            }
        }

        return stats;
    }
}
