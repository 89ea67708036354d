/*
 * Draws a level badge on item stacks after class_332's method_51432 finishes, but only when the
 * config value hotbar.badges.enabled is exactly the string "true". Eligible stacks above level 0
 * get a badge. NUMBER style shows the level, and STAR_ONLY shows a star only at max level. The
 * badge is drawn through BadgeRenderer at half scale inside a pushed matrix, which is popped
 * afterward.
 */
package com.obtenex.refinedenchanting.mixin.client;

import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.client.render.BadgeRenderer;
import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.config.GeneralConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public class ItemRendererMixin {

    @Inject(method = "method_51432", at = @At("TAIL"))
    private void renderLevelBadge(class_327 textRenderer, class_1799 stack, int x, int y, String stackCountText, CallbackInfo ci) {
        if (stack.method_7960()) return;

        // Only render if enabled via Config
        if (!"true".equals(GeneralConfig.getString("hotbar.badges.enabled", "false"))) return;

        if (!ToolLevelingApi.isEligible(stack)) return;

        ToolLevelData data = ToolLevelingApi.getData(stack);
        if (data.level() <= 0) return; // No badge for level 0

        // A style other than NUMBER or STAR_ONLY yields empty text and no badge.
        String style = GeneralConfig.getString("hotbar.badges.style", "NUMBER");

        // Check Level Style
        int maxLevel = ToolLevelingApi.getMaxLevel(stack);
        boolean isMax = data.level() >= maxLevel;

        // STAR_ONLY shows a star at max level and nothing otherwise; NUMBER shows the level
        String badgeText = "";
        // Example with max level 5: level 5 under STAR_ONLY shows a star; level 3 under STAR_ONLY
        // shows nothing; NUMBER shows "5" even at max.
        if (isMax && "STAR_ONLY".equals(style)) {
            badgeText = "★";
        } else if ("NUMBER".equals(style)) {
            badgeText = String.valueOf(data.level());
        }

        if (!badgeText.isEmpty()) {
            class_332 context = (class_332) (Object) this;
            Matrix3x2fStack matrices = context.method_51448();
            matrices.pushMatrix();
            // Translating before scaling keeps the stack's corner in full-size pixels, so the (2,
            // 2) offset passed below lands 1 pixel right of and 1 pixel below x, y.
            matrices.translate(x, y);
            // Render at half size
            matrices.scale(0.5f, 0.5f);

            // Render at (2, 2) small adjust
            BadgeRenderer.renderBadge(context, textRenderer, badgeText, data.level(), 2, 2);

            // Popping restores the matrix, so later drawing in the same context is not scaled or
            // shifted.
            matrices.popMatrix();
        }
    }
}
