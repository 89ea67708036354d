/*
 * After the anvil's result is computed, clears the output slot when the output's tool level is
 * below the tool requirement of any of its enchantments, as EnchantmentCostManager gives it. The
 * enchanting.anvil_gating_requires_tool_level flag switches the check off, and empty or ineligible
 * outputs are skipped.
 */
package com.obtenex.refinedenchanting.mixin;

import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.config.EnchantingConfig;
import com.obtenex.refinedenchanting.enchanting.EnchantmentCostManager;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.class_1661;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_3914;
import net.minecraft.class_3917;
import net.minecraft.class_4861;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_9304;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public abstract class AnvilScreenHandlerMixin extends class_4861 {

    public AnvilScreenHandlerMixin(class_3917<?> type, int syncId, class_1661 playerInventory,
            class_3914 context) {
        super(type, syncId, playerInventory, context, null);
    }

    @Inject(method = "method_24928", at = @At("RETURN"))
    private void onUpdateResult(CallbackInfo ci) {
        if (!EnchantingConfig.getBoolean("enchanting.anvil_gating_requires_tool_level", true))
            return;

        class_1799 output = this.field_22479.method_5438(0);

        // Check if output is empty or not eligible for leveling
        if (output.method_7960() || !ToolLevelingApi.isEligible(output)) {
            return;
        }

        // The tool level is read once and compared against each enchantment's toolLevelReq.
        int currentLevel = ToolLevelingApi.getLevel(output);
        class_9304 enchantments = class_1890.method_57532(output);

        for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchantments.method_57539()) {
            // Enchantment holders without a key are skipped and never block the result.
            class_5321<class_1887> key = entry.getKey().method_40230().orElse(null);
            if (key == null)
                continue;

            int level = entry.getIntValue();

            // The key-based lookup uses the tiers or the formula but does not fire the cost event,
            // so listener changes have no effect here; for example, a level 3 enchantment without
            // tiers needs tool level 18.
            EnchantmentCostManager.Cost cost = EnchantmentCostManager.getCost(key, level);
            if (currentLevel < cost.toolLevelReq()) {
                // The first enchantment that fails replaces the output and ends the check, so
                // later enchantments are not examined.
                this.field_22479.method_5447(0, class_1799.field_8037);
                return;
            }
        }
    }
}
