/*
 * Client-only hook on method_3233 of class_759 that passes each drawn stack, after the original
 * body runs, to TOOL_RENDER_3D listeners. Only stacks that pass both the method_7960 check and
 * ToolLevelingApi.isEligible are passed on.
 */
package com.obtenex.refinedenchanting.mixin.client;

import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.client.ToolRenderEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_759;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public class HeldItemRendererMixin {

    /**
     * Fires TOOL_RENDER_3D for eligible held tools at TAIL, so effects draw over the item with the
     * pose it was drawn with.
     */
    @Inject(method = "method_3233", at = @At("TAIL"))
    private void onRenderHeldItem(class_1309 entity, class_1799 stack, class_811 displayContext, class_4587 matrices, class_4597 consumers, int light, CallbackInfo ci) {
        // method_7960 is tested first, so isEligible is never consulted for a stack that fails it.
        if (!stack.method_7960() && ToolLevelingApi.isEligible(stack)) {
            // The class_4597 consumers argument is not passed on to listeners; they get entity,
            // stack, context, matrices and light only.
            ToolRenderEvents.TOOL_RENDER_3D.invoker().onRenderTool(entity, stack, displayContext, matrices, light);
        }
    }
}
