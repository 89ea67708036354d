/*
 * Draws a corner widget for the held stack when hud.widget.enabled is true: a translucent 95 by 28
 * box with the item icon, its level and a bar toward the next level. Placement comes from the
 * anchor and offset settings. The bar uses the level's color set when one exists, otherwise gold.
 * It returns early unless ToolLevelingApi reports the held stack as eligible.
 */
package com.obtenex.refinedenchanting.client.render;

import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.config.TooltipConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class ToolStatusHudRenderer implements HudRenderCallback {

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        if (!GeneralConfig.getBoolean("hud.widget.enabled", false)) return;

        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null) return;

        class_1799 stack = client.field_1724.method_6047();
        if (stack.method_7960() || !ToolLevelingApi.isEligible(stack)) return;

        ToolLevelData data = ToolLevelingApi.getData(stack);
        int level = data.level();
        long currentXp = data.xp();
        long xpForCurrent = ToolLevelingApi.getStrategy(stack).getXpForLevel(level, stack);
        long xpForNext = ToolLevelingApi.getStrategy(stack).getXpForLevel(level + 1, stack);
        long xpRequired = xpForNext - xpForCurrent;
        long xpProgress = currentXp - xpForCurrent;

        // At or above max level the bar stays full at 1. Otherwise it shows the fraction of the
        // way through the current level, clamped to 0..1, so 150 XP into a 400 XP level gives
        // 0.375.
        float progress = 1.0f;
        if (level < ToolLevelingApi.getMaxLevel(stack)) {
            progress = (float) xpProgress / xpRequired;
            progress = Math.max(0.0f, Math.min(1.0f, progress));
        }

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        
        int widgetWidth = 95;
        int widgetHeight = 28;

        String anchor = GeneralConfig.getString("hud.widget.anchor", "bottom_right");
        int offsetX = GeneralConfig.getInt("hud.widget.offset_x", 10);
        int offsetY = GeneralConfig.getInt("hud.widget.offset_y", 10);

        // Any anchor other than the three named ones, matched ignoring case, falls through to
        // bottom right, and offsets are measured inward from the chosen corner. On a 427 by 240
        // screen with the defaults, the box starts at 322, 202.
        int x, y;
        if (anchor.equalsIgnoreCase("top_left")) {
            x = offsetX;
            y = offsetY;
        } else if (anchor.equalsIgnoreCase("top_right")) {
            x = width - widgetWidth - offsetX;
            y = offsetY;
        } else if (anchor.equalsIgnoreCase("bottom_left")) {
            x = offsetX;
            y = height - widgetHeight - offsetY;
        } else {
            x = width - widgetWidth - offsetX;
            y = height - widgetHeight - offsetY;
        }

        context.method_25294(x, y, x + widgetWidth, y + widgetHeight, 0xAA000000);

        // (28 - 16) / 2 = 6 vertically centers a 16 px icon in the box.
        context.method_51427(stack, x + 4, y + (widgetHeight - 16) / 2);

        int textX = x + 26;
        int topY = y + 5;
        String levelStr = "Lvl " + level;
        context.method_51433(client.field_1772, levelStr, textX, topY, 0xFFFFAA00, true);

        // The bar sits 11 px below the level text's top. It is 64 px wide and 3 px tall and ends 5
        // px before the box's right edge.
        int barY = topY + 11;
        int barHeight = 3;
        int barWidth = 64;
        
        if (barWidth > 0) {
            context.method_25294(textX, barY, textX + barWidth, barY + barHeight, 0xFF333333);
            
            // The filled width is truncated, so progress 0.375 fills 24 of 64 pixels and any
            // progress below 1/64 draws no fill.
            int progressWidth = (int)(barWidth * progress);
            if (progressWidth > 0) {
                int color = 0xFFFFD700;
                TooltipConfig.BadgeColorSet colorSet = TooltipConfig.getLevelColorSet(level);
                // The color set's main color is forced fully opaque; without a set, the gold
                // default is used.
                if (colorSet != null) color = colorSet.mainColor | 0xFF000000;
                
                context.method_25294(textX, barY, textX + progressWidth, barY + barHeight, color);
            }
        }
    }
}
