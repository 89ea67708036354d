package com.obtenex.refinedenchanting.stats.providers;

import com.obtenex.refinedenchanting.stats.ItemStat;
import com.obtenex.refinedenchanting.stats.StatProvider;
import com.obtenex.refinedenchanting.stats.VanillaStatResolver;

import net.minecraft.class_1799;
import net.minecraft.class_5134;
import net.minecraft.class_9334;

/**
 * Provides attack damage stat for weapons.
 */
public class DamageProvider implements StatProvider {
    
    @Override
    public ItemStat provide(class_1799 stack) {
        double baseDamage = VanillaStatResolver.getAttributeValue(stack, class_5134.field_23721);
        // Null is returned only when there is no damage value and the item's default components
        // lack field_49636; otherwise the stat still shows at least 1.0.
        if (baseDamage == 0 && !stack.method_7909().method_57347().method_57832(class_9334.field_49636)) {
            return null;
        }
        
        // Add base player attack damage (1.0)
        double totalDamage = baseDamage + 1.0;
        
        // Calculate Sharpness bonus: 1.25 * level
        int sharpnessLevel = VanillaStatResolver.getEnchantmentLevel(stack, "minecraft:sharpness");
        if (sharpnessLevel > 0) {
            // For example, a base of 6.0 with Sharpness V gives 6.0 + 1.0 + 6.25 = 13.25.
            totalDamage += 1.25 * sharpnessLevel;
        }
        
        return new ItemStat("attack_damage", "stat.refined-enchanting.attack_damage", totalDamage);
    }
}
