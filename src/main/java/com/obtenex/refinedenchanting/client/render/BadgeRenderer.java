/*
 * Draws a small level badge: a box sized to the given text, filled in two bands split at its
 * middle row, edged with one-pixel lines, then the text drawn twice with a one-pixel offset. Every
 * color is looked up from ToolLevelTooltipConfig by the level, so the caller supplies only the
 * text, the level and the top-left corner.
 */
package com.obtenex.refinedenchanting.client.render;

import com.obtenex.refinedenchanting.client.ToolLevelTooltipConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class BadgeRenderer {
    
    public static void renderBadge(class_332 context, class_327 textRenderer, String text, int level, int x, int y) {
        // Width is the measured text width minus one plus 2 px of padding on each side, so a 20 px
        // string gives a 23 px box. Height is fixed at 10: 8 plus 1 px above and below.
        int textWidth = textRenderer.method_1727(text) - 1;
        int paddingL = 2;
        int paddingR = 2;
        int paddingV = 1;
        int width = textWidth + paddingL + paddingR;
        int height = 8 + paddingV * 2;
        
        int mainColor = ToolLevelTooltipConfig.getBadgeColor(level);
        int lightStop = ToolLevelTooltipConfig.getBadgeBorderLight(level);
        int darkStop = ToolLevelTooltipConfig.getBadgeBorderDark(level);

        // With height 10, midY is y + 5, so each band covers five rows: light stop to main color
        // above, main color to dark stop below.
        int midY = y + height / 2;
        
        
        context.method_25296(x, y, x + width, midY, lightStop, mainColor);
        context.method_25296(x, midY, x + width, y + height, mainColor, darkStop);

        
        // Light lines run along the top row and left column, dark ones along the bottom row and
        // right column. The dark pair is drawn later, so it covers the light pixels at the
        // top-right and bottom-left corners.
        context.method_25294(x, y, x + width, y + 1, ToolLevelTooltipConfig.getBadgeBorderLight(level));
        context.method_25294(x, y, x + 1, y + height, ToolLevelTooltipConfig.getBadgeBorderLight(level));
        
        context.method_25294(x, y + height - 1, x + width, y + height, ToolLevelTooltipConfig.getBadgeBorderDark(level));
        context.method_25294(x + width - 1, y, x + width, y + height, ToolLevelTooltipConfig.getBadgeBorderDark(level));
        
        
        // The top-left corner pixel is then set to opaque white over both borders.
        context.method_25294(x, y, x + 1, y + 1, 0xFFFFFFFF);

        
        // The shadow pass at +1,+1 goes first so the main text pass lands on top of it.
        context.method_51433(textRenderer, text, x + paddingL + 1, y + paddingV + 1, ToolLevelTooltipConfig.getBadgeShadowColor(level), false);
        context.method_51433(textRenderer, text, x + paddingL, y + paddingV, ToolLevelTooltipConfig.getBadgeTextColor(level), false);
    }
}
