/*
 * Reads one attribute value from the stack via VanillaStatResolver and returns it unchanged as an
 * "armor" ItemStat, or null when it is zero.
 */
package com.obtenex.refinedenchanting.stats.providers;

import com.obtenex.refinedenchanting.stats.ItemStat;
import com.obtenex.refinedenchanting.stats.StatProvider;
import com.obtenex.refinedenchanting.stats.VanillaStatResolver;

import net.minecraft.class_1799;
import net.minecraft.class_5134;

/**
 * Provides armor stat for armor items.
 */
public class ArmorProvider implements StatProvider {
    
    @Override
    public ItemStat provide(class_1799 stack) {
        double armor = VanillaStatResolver.getAttributeValue(stack, class_5134.field_23724);
        // Only an exact zero is dropped; negative values still yield a stat.
        if (armor == 0) return null;
        
        return new ItemStat("armor", "stat.refined-enchanting.armor", armor);
    }
}
