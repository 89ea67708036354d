/*
 * Grants fishing XP to the fishing rod held by a server-side player when method_6957 runs. The
 * head injection handles a hooked entity and looks up its entity-type id in XpWeightRegistry. The
 * redirect wraps each spawn call inside the same method and looks up the item's id for each item
 * entity that actually spawns. Both paths use getFishingRod to pick the rod, and call
 * ToolLevelingApi.addXp only when that rod is eligible and the registry weight is positive.
 */
package com.obtenex.refinedenchanting.mixin;

import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.XpSources;
import com.obtenex.refinedenchanting.registry.XpWeightRegistry;

import net.minecraft.class_1297;
import net.minecraft.class_1536;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1536.class)
public abstract class FishingBobberEntityMixin {
    /**
     * Shadowed hooked entity; when it is null the head handler grants nothing, so only an actual
     * catch counts.
     */
    @Shadow private class_1297 field_7165;
    @Shadow public abstract class_1657 method_6947();
    
    // Reeling in a hooked entity grants XP to the rod
    @Inject(method = "method_6957", at = @At("HEAD"))
    private void refinedEnchanting$onFishingRodUse(class_1799 usedItem, CallbackInfoReturnable<Integer> cir) {
        class_1657 player = method_6947();
        // The class_3222 check keeps XP to server players, since addXp is called with that type.
        if (player instanceof class_3222 serverPlayer && field_7165 != null) {
             class_1799 rod = getFishingRod(player);
             if (rod != null && ToolLevelingApi.isEligible(rod)) {
                 class_2960 id = class_7923.field_41177.method_10221(field_7165.method_5864());
                 long weight = XpWeightRegistry.getFishingXp(id);
                 if (weight > 0) {
                     // Cast through Object because the mixin class is not a compile-time subtype
                     // of class_1536; at runtime this is the bobber, and its position is where XP
                     // is reported.
                     class_1536 bobber = (class_1536) (Object) this;
                     ToolLevelingApi.addXp(serverPlayer, rod, weight, bobber.method_73189(), XpSources.FISHING);
                 }
             }
        }
    }
    
    // Each caught item entity that gets spawned grants XP to the rod
    @Redirect(method = "method_6957", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z"))
    private boolean refinedEnchanting$onSpawnEntity(class_1937 world, class_1297 entity, class_1799 usedItem) {
        // The original spawn call still runs first, and its result is returned unchanged, so the
        // redirect never changes whether the entity spawns. XP follows only a successful spawn.
        boolean success = world.method_8649(entity);
        
        if (success && entity instanceof class_1542 itemEntity) {
             class_1657 player = method_6947();
             if (player instanceof class_3222 serverPlayer) {
                 class_1799 rod = getFishingRod(player);
                 if (rod != null && ToolLevelingApi.isEligible(rod)) {
                     class_2960 id = class_7923.field_41178.method_10221(itemEntity.method_6983().method_7909());
                     long weight = XpWeightRegistry.getFishingXp(id);
                      if (weight > 0) {
                          // Unlike the head handler, this reports the spawned item entity's
                          // position rather than the bobber's.
                          ToolLevelingApi.addXp(serverPlayer, rod, weight, entity.method_73189(), XpSources.FISHING);
                      }
                 }
             }
        }
        return success;
    }
    
    /**
     * Main hand is checked before off hand, so when both hold field_8378 the main-hand stack gets
     * the XP. Returns null when neither matches, which both callers treat as having no rod.
     */
    private class_1799 getFishingRod(class_1657 player) {
        if (player.method_6047().method_31574(class_1802.field_8378)) return player.method_6047();
        if (player.method_6079().method_31574(class_1802.field_8378)) return player.method_6079();
        return null;
    }
}
