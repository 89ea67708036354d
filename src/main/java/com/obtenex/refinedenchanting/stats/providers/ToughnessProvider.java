/*
 * Reads one attribute value via VanillaStatResolver and returns it unchanged as an
 * "armor_toughness" ItemStat, or null when it is zero.
 */
package com.obtenex.refinedenchanting.stats.providers;

import com.obtenex.refinedenchanting.stats.ItemStat;
import com.obtenex.refinedenchanting.stats.StatProvider;
import com.obtenex.refinedenchanting.stats.VanillaStatResolver;

import net.minecraft.class_1799;
import net.minecraft.class_5134;

/**
 * Provides armor toughness stat for armor items.
 */
public class ToughnessProvider implements StatProvider {
    
    @Override
    public ItemStat provide(class_1799 stack) {
        double toughness = VanillaStatResolver.getAttributeValue(stack, class_5134.field_23725);
        // The test is exact, so any nonzero value, however small, still produces a stat.
        if (toughness == 0) return null;
        
        return new ItemStat("armor_toughness", "stat.refined-enchanting.armor_toughness", toughness);
    }
}
