package com.obtenex.refinedenchanting.stats.providers;

import com.obtenex.refinedenchanting.stats.ItemStat;
import com.obtenex.refinedenchanting.stats.StatProvider;
import com.obtenex.refinedenchanting.stats.VanillaStatResolver;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.class_9424;

/**
 * Provides mining speed stat for tools.
 */
public class MiningSpeedProvider implements StatProvider {
    
    @Override
    public ItemStat provide(class_1799 stack) {
        class_1792 item = stack.method_7909();
        // Class name and registry id are both matched as substrings, so any id containing one of
        // these words counts as a tool. "axe" must end the id, as "waxed" holds it too.
        String itemClassName = item.getClass().getSimpleName();
        String itemId = class_7923.field_41178.method_10221(item).toString();
        
        // If it's not any recognized tool, skip.
        boolean isTool = itemClassName.contains("Pickaxe") || itemId.contains("pickaxe") ||
                        itemClassName.contains("Axe") || itemId.endsWith("axe") ||
                        itemClassName.contains("Shovel") || itemId.contains("shovel") ||
                        itemClassName.contains("Hoe") || itemId.contains("hoe");
        
        if (!isTool) return null;
        
        // 1. Get base speed from tool
        double speed = 1.0;
        // The stack's own component is used first, and the item's default is read only when the
        // stack has none.
        class_9424 toolComp = stack.method_58694(class_9334.field_50077);
        if (toolComp == null) toolComp = stack.method_7909().method_57347().method_58694(class_9334.field_50077);
        
        if (toolComp != null) {
            for (class_9424.class_9425 rule : toolComp.comp_2498()) {
                // Rules without a speed count as 1.0, and speed never drops below its starting
                // 1.0.
                speed = Math.max(speed, rule.comp_2502().orElse(1.0f));
            }
        }
        
        // Fallback based on material if speed is still 1.0
        if (speed <= 1.0) {
            // This runs only when no rule gives more than 1.0, and the first matching material
            // wins.
            if (itemClassName.contains("Diamond") || itemId.contains("diamond")) speed = 8.0;
            else if (itemClassName.contains("Netherite") || itemId.contains("netherite")) speed = 9.0;
            else if (itemClassName.contains("Iron") || itemId.contains("iron")) speed = 6.0;
            else if (itemClassName.contains("Stone") || itemId.contains("stone")) speed = 4.0;
            else if (itemClassName.contains("Gold") || itemId.contains("gold")) speed = 12.0;
            else if (itemClassName.contains("Wood") || itemId.contains("wood")) speed = 2.0;
        }
        
        // 2. Apply Efficiency bonus: speed + level^2 + 1
        int effLevel = VanillaStatResolver.getEnchantmentLevel(stack, "minecraft:efficiency");
        if (effLevel > 0) {
            // For example, Efficiency III on a speed of 6.0 gives 6.0 + 9 + 1 = 16.0.
            speed += (effLevel * effLevel + 1);
        }
        
        // Identify the specific mining action
        String nameKey = getMiningLabel(stack);
        
        return new ItemStat("mining_speed", nameKey, speed);
    }
    
    private String getMiningLabel(class_1799 stack) {
        class_1792 item = stack.method_7909();
        String itemClassName = item.getClass().getSimpleName();
        String itemId = class_7923.field_41178.method_10221(item).toString();
        
        // Pickaxe must be tested before axe, because "pickaxe" contains "axe" and would otherwise
        // get the chop label.
        if (itemClassName.contains("Pickaxe") || itemId.contains("pickaxe")) return "stat.refined-enchanting.mining_speed";
        if (itemClassName.contains("Shovel") || itemId.contains("shovel")) return "stat.refined-enchanting.dig_speed";
        if (itemClassName.contains("Axe") || itemId.contains("axe")) return "stat.refined-enchanting.chop_speed";
        if (itemClassName.contains("Hoe") || itemId.contains("hoe")) return "stat.refined-enchanting.harvest_speed";
        
        return "stat.refined-enchanting.efficiency";
    }
}
