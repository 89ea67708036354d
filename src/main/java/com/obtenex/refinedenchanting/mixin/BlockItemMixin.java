/*
 * Marks a position as player-placed in BlockTracker just before class_1747.method_7712 invokes
 * class_2248.method_9567. It skips the mark when context.method_8045().method_8608() is true or
 * when method_8036 returns null.
 */
package com.obtenex.refinedenchanting.mixin;

import com.obtenex.refinedenchanting.security.BlockTracker;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2818;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
public class BlockItemMixin {

    @Inject(method = "method_7712", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2248;method_9567(Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;)V"))
    private void refinedEnchanting$onPlacedThroughItem(class_1750 context,
            CallbackInfoReturnable<class_1269> cir) {
        if (context.method_8045().method_8608() || context.method_8036() == null)
            return;

        // The chunk from method_8500 is used without a type check. BlockMixin also marks the
        // position when method_9567 runs with a class_1657 placer, so both paths can record the
        // same placement.
        class_2818 chunk = context.method_8045().method_8500(context.method_8037());
        BlockTracker.markPlaced(chunk, context.method_8037());
    }
}
