/*
 * Hooks three points of every class_1309 entity to drive tool leveling. Each tick, an eligible
 * main-hand stack fires ToolLevelingEvents.TOOL_TICK with its ToolLevelData. On death, a
 * server-player killer's weapon gets a combat XP weight from XpWeightRegistry, and each eligible
 * item in an armor slot or in slot field_6171 gets a fifth of it. When a server player takes
 * damage while method_6039 is true, the stack from method_6030 gets 1 XP as a shield block.
 */
package com.obtenex.refinedenchanting.mixin;

import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.api.XpSources;
import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.registry.XpWeightRegistry;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Shadow public abstract class_1799 method_6047();

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void refinedEnchanting$onTick(CallbackInfo ci) {
        class_1799 stack = method_6047();
        // Empty or ineligible stacks return early, so TOOL_TICK listeners only ever see eligible
        // stacks; this handler has no side check.
        if (stack.method_7960() || !ToolLevelingApi.isEligible(stack)) return;
        ToolLevelData data = ToolLevelingApi.getData(stack);
        
        ToolLevelingEvents.TOOL_TICK.invoker().onTick((class_1309) (Object) this, stack, data);
    }

    @Inject(method = "method_6078", at = @At("HEAD"))
    private void refinedEnchanting$onDeath(class_1282 source, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // Only process on the server side
        if (entity.method_73183().method_8608()) return;

        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_3222 player) {
            class_1799 weapon = player.method_6047();
            class_2960 victimId = class_7923.field_41177.method_10221(entity.method_5864());
            // Fallback weight: victim's max health in hearts, at least 1
            long heartXp = (long) (entity.method_6063() / 2.0F);
            // Example: method_6063 of 20 gives 10; a value of 1.0 gives (long) 0.5 = 0, which is
            // raised to 1.
            if (heartXp < 1L) {
                heartXp = 1L;
            }
            // The heart count is passed as the default weight. A result of 0 or below ends the
            // handler, so neither the weapon nor the armor gets XP for this kill.
            long baseWeight = XpWeightRegistry.getEntityWeight(victimId, heartXp);
            if (baseWeight <= 0L) return;

            class_243 pos = entity.method_73189();
            // Does the weapon or any equipped armor/offhand item still need XP?
            boolean anyNeedsXp = !ToolLevelingApi.isMaxed(weapon);
            if (!anyNeedsXp) {
                for (class_1304 slot : class_1304.values()) {
                    if (slot.method_46643() || slot == class_1304.field_6171) {
                        class_1799 armor = player.method_6118(slot);
                        if (!armor.method_7960() && ToolLevelingApi.isEligible(armor) && !ToolLevelingApi.isMaxed(armor)) {
                            anyNeedsXp = true;
                            break;
                        }
                    }
                }
            }
            if (ToolLevelingApi.isEligible(weapon)) {
                // The weapon gets the full weight through the overload with two extra flags; the
                // armor calls below use a different overload with false.
                ToolLevelingApi.addXp(player, weapon, baseWeight, pos, XpSources.COMBAT, true, anyNeedsXp);
            }
            // Armor and offhand items each receive a fifth of the weight
            long armorShare = Math.max(1L, (long) (baseWeight * 0.2));
            // Uses the same slot filter as the scan above. Each eligible, non-empty stack gets
            // armorShare whether or not the weapon was eligible.
            for (class_1304 slot : class_1304.values()) {
                if (slot.method_46643() || slot == class_1304.field_6171) {
                    class_1799 armor = player.method_6118(slot);
                    if (!armor.method_7960() && ToolLevelingApi.isEligible(armor)) {
                        ToolLevelingApi.addXp(player, armor, armorShare, pos, XpSources.COMBAT, false);
                    }
                }
            }
        }
    }

    @Inject(method = "method_64397", at = @At("HEAD"))
    private void refinedEnchanting$onDamage(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Only server players are handled; other living entities taking damage grant nothing.
        if ((Object) this instanceof class_3222 player) {
            if (player.method_51469().method_8608()) return;
            
            // The damage amount is ignored: each damage call while method_6039 holds gives a flat
            // 1 XP to the stack from method_6030.
            if (player.method_6039()) {
                class_1799 blocker = player.method_6030();
                if (!blocker.method_7960() && ToolLevelingApi.isEligible(blocker)) {
                    ToolLevelingApi.addXp(player, blocker, 1L, player.method_73189(), XpSources.SHIELD_BLOCK);
                }
            }
        }
    }
}
