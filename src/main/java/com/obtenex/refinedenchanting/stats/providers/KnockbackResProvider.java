/*
 * Reads one attribute value via VanillaStatResolver and returns it unchanged as a
 * "knockback_resistance" ItemStat, or null when it is zero.
 */
package com.obtenex.refinedenchanting.stats.providers;

import com.obtenex.refinedenchanting.stats.ItemStat;
import com.obtenex.refinedenchanting.stats.StatProvider;
import com.obtenex.refinedenchanting.stats.VanillaStatResolver;

import net.minecraft.class_1799;
import net.minecraft.class_5134;

/**
 * Provides knockback resistance stat for armor items.
 */
public class KnockbackResProvider implements StatProvider {
    
    @Override
    public ItemStat provide(class_1799 stack) {
        double knockbackRes = VanillaStatResolver.getAttributeValue(stack, class_5134.field_23718);
        // Zero gives no stat; any other value, fractional or negative, is passed through
        // untouched.
        if (knockbackRes == 0) return null;
        
        return new ItemStat("knockback_resistance", "stat.refined-enchanting.knockback_resistance", knockbackRes);
    }
}
