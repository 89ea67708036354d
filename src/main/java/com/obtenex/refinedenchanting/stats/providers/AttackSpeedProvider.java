/*
 * Reads one attribute value via VanillaStatResolver and returns it plus 4.0 as an "attack_speed"
 * ItemStat, or null when it is zero.
 */
package com.obtenex.refinedenchanting.stats.providers;

import com.obtenex.refinedenchanting.stats.ItemStat;
import com.obtenex.refinedenchanting.stats.StatProvider;
import com.obtenex.refinedenchanting.stats.VanillaStatResolver;

import net.minecraft.class_1799;
import net.minecraft.class_5134;

/**
 * Provides attack speed stat for weapons.
 */
public class AttackSpeedProvider implements StatProvider {
    
    @Override
    public ItemStat provide(class_1799 stack) {
        double baseAttackSpeed = VanillaStatResolver.getAttributeValue(stack, class_5134.field_23723);
        // The zero check runs before the 4.0 is added, so an item with no value gives null rather
        // than 4.0; for example, -2.4 becomes 1.6.
        if (baseAttackSpeed == 0) return null;
        
        // Add base player attack speed (4.0)
        double totalAttackSpeed = baseAttackSpeed + 4.0;
        
        return new ItemStat("attack_speed", "stat.refined-enchanting.attack_speed", totalAttackSpeed);
    }
}
