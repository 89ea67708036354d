/*
 * Brackets each hotbar item render (method_1762) with ToolRenderEvents callbacks, so listeners can
 * draw before and after an eligible tool's icon at the same x and y. Both handlers test the same
 * condition, and a RETURN injection runs before each normal return, so a START event is followed
 * by an END for the same stack.
 */
package com.obtenex.refinedenchanting.mixin.client;

import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.client.ToolRenderEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin {

    @Inject(method = "method_1762", at = @At("HEAD"))
    private void onRenderHotbarItemStart(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed, CallbackInfo ci) {
        if (!stack.method_7960() && ToolLevelingApi.isEligible(stack)) {
            // Runs before the vanilla icon is drawn, so anything drawn here sits underneath it.
            ToolRenderEvents.TOOL_RENDER_2D_START.invoker().onRenderTool(context, stack, x, y);
        }
    }

    @Inject(method = "method_1762", at = @At("RETURN"))
    private void onRenderHotbarItemEnd(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed, CallbackInfo ci) {
        if (!stack.method_7960() && ToolLevelingApi.isEligible(stack)) {
            // Runs after the vanilla icon, so drawing here lands on top of it.
            ToolRenderEvents.TOOL_RENDER_2D_END.invoker().onRenderTool(context, stack, x, y);
        }
    }
}
