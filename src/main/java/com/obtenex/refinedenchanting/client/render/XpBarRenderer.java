/*
 * Draws a 100 by 10 pixel experience meter with a background, a per-column colour gradient for the
 * filled part, a sweeping highlight, a one-pixel border and a centred "current / max XP" label.
 * All colours and the animation switch come from ToolLevelTooltipConfig. With animation on, the
 * shown fill is kept between calls in a static map, so repeated calls move the bar from its last
 * shown value toward the real one.
 */
package com.obtenex.refinedenchanting.client.render;

import com.obtenex.refinedenchanting.client.ToolLevelTooltipConfig;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public class XpBarRenderer {
    // Store previous progress values for smooth animations
    private static final Map<String, Float> lastProgressValues = new HashMap<>();

    public static void renderBar(class_332 context, class_327 textRenderer, long current, long max, int level, int x, int y) {
        // Draw the progress bar
        int width = 100;
        int height = 10;
        // Fraction of the bar to fill, e.g. 45 of 100 gives 0.45.
        float targetProgress = (float) current / max;

        // Animate between previous and new progress if animation is enabled
        String key = level + ":" + max;
        float animatedProgress = targetProgress;
        if (ToolLevelTooltipConfig.isXpBarAnimated()) {
            // A key seen for the first time starts at the target, so a new bar shows its real fill
            // at once instead of growing from zero.
            float last = lastProgressValues.getOrDefault(key, targetProgress);
            animatedProgress = class_3532.method_16439(0.1f, last, targetProgress);
            lastProgressValues.put(key, animatedProgress);
            if (lastProgressValues.size() > 100) lastProgressValues.clear();
        }

        // Background
        context.method_25294(x, y + 1, x + width, y + height - 1, ToolLevelTooltipConfig.getXpBarBackgroundColor());

        // Draw the filled portion of the bar with gradient
        int segments = (int) (animatedProgress * width);
        for (int i = 0; i < segments; i++) {
            // f runs from 0 up to 0.99, never 1, so the end colour is approached but not fully
            // reached.
            float f = (float) i / width;
            int color = getGradientColor(f);
            context.method_25294(x + i, y + 2, x + i + 1, y + height - 2, color);
        }
        // Animated shimmer effect
        long time = System.currentTimeMillis();
        // Cycle of 3000 ms; shimmerX spans -100 to 100, so the highlight shows only in the later
        // half of each cycle, e.g. 2250 ms gives 0.75 and shimmerX 50, covering columns 50 to 64.
        float shimmerPos = (time % 3000) / 3000.0f;
        int shimmerX = (int) (shimmerPos * width * 2) - width;
        if (shimmerX > 0 && shimmerX < width) {
            int shimWidth = 15;
            // The right edge is capped at the bar's end, so at shimmerX 99 only one column is
            // drawn.
            context.method_25294(x + shimmerX, y + 2, Math.min(x + shimmerX + shimWidth, x + width), y + height - 2, ToolLevelTooltipConfig.getXpBarShimmerColor());
        }

        // Full border around the meter
        int borderColor = ToolLevelTooltipConfig.getXpBarBorderColor();
        // Drawn after the fill and shimmer so the border lies over them.
        context.method_25294(x, y + 1, x + width, y + 2, borderColor); // Top
        context.method_25294(x, y + height - 2, x + width, y + height - 1, borderColor); // Bottom
        context.method_25294(x, y + 1, x + 1, y + height - 1, borderColor); // Left
        context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, borderColor); // Right

        // The label is skipped only when current has reached max and max is at most 1.
        if (current < max || max > 1) {
            String label = current + " / " + max + " XP";
            int labelWidth = textRenderer.method_1727(label);
            // Centred by subtracting half the measured text width from the bar's midpoint.
            context.method_51433(textRenderer, label, x + width / 2 - labelWidth / 2, y + 1, ToolLevelTooltipConfig.getXpBarTextColor(), true);
        }
    }

    private static int getGradientColor(float f) {
        int start = ToolLevelTooltipConfig.getXpBarStartColor();
        int middle = ToolLevelTooltipConfig.getXpBarMiddleColor();
        int end = ToolLevelTooltipConfig.getXpBarEndColor();
        // Two linear halves: f 0.75 gives t 0.5, halfway from middle to end.
        if (f < 0.5f) {
            float t = f * 2f;
            return interpolate(start, middle, t);
        } else {
            float t = (f - 0.5f) * 2f;
            return interpolate(middle, end, t);
        }
    }

    private static int interpolate(int start, int end, float t) {
        int r1 = (start >> 16) & 0xFF, g1 = (start >> 8) & 0xFF, b1 = start & 0xFF;
        int r2 = (end >> 16) & 0xFF, g2 = (end >> 8) & 0xFF, b2 = end & 0xFF;
        // Each channel blends separately, e.g. red 0 to 200 at t 0.5 gives 100.
        int r = (int) (r1 + (r2 - r1) * t);
        int g = (int) (g1 + (g2 - g1) * t);
        int b = (int) (b1 + (b2 - b1) * t);
        // The inputs' alpha is dropped and the result is always fully opaque.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
