package com.obtenex.refinedenchanting.stats.providers;

import com.obtenex.refinedenchanting.stats.ItemStat;
import com.obtenex.refinedenchanting.stats.StatProvider;
import com.obtenex.refinedenchanting.stats.VanillaStatResolver;

import net.minecraft.class_1799;
import net.minecraft.class_5134;

/**
 * Provides attack damage stat for weapons.
 */
public class DamageProvider implements StatProvider {
    
    @Override
    public ItemStat provide(class_1799 stack) {
        double baseDamage = VanillaStatResolver.getAttributeValue(stack, class_5134.field_23721);
        // Null is returned when there is no damage value. Every item's default components hold
        // field_49636, if only an empty one, so its presence says nothing.
        if (baseDamage == 0) {
            return null;
        }
        
        // Add base player attack damage (1.0)
        double totalDamage = baseDamage + 1.0;
        
        // Calculate Sharpness bonus: 0.5 * level + 0.5
        int sharpnessLevel = VanillaStatResolver.getEnchantmentLevel(stack, "minecraft:sharpness");
        if (sharpnessLevel > 0) {
            // For example, a base of 6.0 with Sharpness V gives 6.0 + 1.0 + 3.0 = 10.0.
            totalDamage += 0.5 * sharpnessLevel + 0.5;
        }
        
        return new ItemStat("attack_damage", "stat.refined-enchanting.attack_damage", totalDamage);
    }
}
