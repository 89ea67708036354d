/*
 * One stat source for a stack; returning null leaves that stat out.
 */
package com.obtenex.refinedenchanting.stats;

import net.minecraft.class_1799;

@FunctionalInterface
public interface StatProvider {
    ItemStat provide(class_1799 stack);
}
