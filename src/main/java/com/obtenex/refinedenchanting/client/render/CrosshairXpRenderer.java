/*
 * Shows a brief ring of ticks around the screen center after a tool gains XP. triggerAnimation
 * stores the time and amount in static fields, and each HUD frame onHudRender reads them back.
 * While fewer than 2000 ms have passed and the held stack is eligible, it works out progress
 * within the current level and passes renderSegmentedRing either a partial gold ring or a full
 * magenta ring. Nothing is drawn unless the hud.crosshair.enabled setting is true.
 */
package com.obtenex.refinedenchanting.client.render;

import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.config.GeneralConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class CrosshairXpRenderer implements HudRenderCallback {

    /**
     * Shared between triggerAnimation and onHudRender. Starting at 0 means nothing shows before
     * the first trigger, because the current time is far more than 2000 ms past 0.
     */
    private static long lastXpGainTime = 0;
    private static int lastXpGainAmount = 0;
    private static final long ANIMATION_DURATION = 2000;
    
    public static void triggerAnimation(int xp) {
        lastXpGainTime = System.currentTimeMillis();
        lastXpGainAmount = xp;
    }

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        if (!GeneralConfig.getBoolean("hud.crosshair.enabled", false)) return;
        
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1842 || client.field_1724 == null) return;

        long currentTime = System.currentTimeMillis();
        long timeSinceGain = currentTime - lastXpGainTime;
        
        // The ring is visible only for 0 to 2000 ms after the last trigger; a new trigger restarts
        // the window.
        if (timeSinceGain > ANIMATION_DURATION) return;

        class_1799 stack = client.field_1724.method_6047();
        if (stack.method_7960() || !ToolLevelingApi.isEligible(stack)) return;

        ToolLevelData data = ToolLevelingApi.getData(stack);
        int level = data.level();
        int maxLevel = ToolLevelingApi.getMaxLevel(stack);

        long xpForCurrent = ToolLevelingApi.getStrategy(stack).getXpForLevel(level, stack);
        long xpForNext = ToolLevelingApi.getStrategy(stack).getXpForLevel(level + 1, stack);
        // Clamped to at least 1 so the progress division below cannot divide by zero when two
        // level thresholds are equal.
        long xpRequired = Math.max(1, xpForNext - xpForCurrent);
        long xpProgress = data.xp() - xpForCurrent;

        // If progress into the current level is smaller than the last gain, that gain crossed a
        // threshold. For example, 30 XP into a level after a 50 XP gain means it spilled over, so
        // the full level-up ring is shown.
        boolean isLevelUp = (xpProgress < lastXpGainAmount);

        float progressTime = (float) timeSinceGain / ANIMATION_DURATION;
        // The fade is quadratic. At 1000 ms progressTime is 0.5 and fade is 0.75, or 0.6375 after
        // the default 0.85 opacity; at 2000 ms it reaches 0.
        float fade = 1.0f - (float) Math.pow(progressTime, 2.0);
        float maxOpacity = (float) GeneralConfig.getDouble("hud.crosshair.opacity", 0.85);
        float opacity = fade * maxOpacity;
        float scale = (float) GeneralConfig.getDouble("hud.crosshair.scale", 1.0);

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        int centerX = width / 2;
        int centerY = height / 2;

        float baseRadius = 11.0f * scale; 
        // A time-driven offset scaled by 0.3. It is used both as the ring's rotation and as the
        // phase of the level-up bobbing.
        float rotationOffset = class_3532.method_15374(currentTime * 0.002f) * 0.3f;

        // The progress ring draws ticks up to progress times a full turn. A level-up or a tool at
        // max level takes the else branch and gets the full magenta ring.
        if (!isLevelUp && level < maxLevel) {
            float progress = class_3532.method_15363((float) xpProgress / xpRequired, 0.0f, 1.0f);
            // Opacity scaled to 0..255 goes into the top byte over a fixed RGB, so opacity 0.85
            // gives alpha 216.
            int color = ((int)(opacity * 255) << 24) | 0xFFD700;
            renderSegmentedRing(context, centerX, centerY, baseRadius, 0, progress * (float)(Math.PI * 2), color, scale, false, rotationOffset);
        } else {
            int color = ((int)(opacity * 255) << 24) | 0xFF55FF;
            renderSegmentedRing(context, centerX, centerY, baseRadius, 0, (float)(Math.PI * 2), color, scale, true, rotationOffset);
        }
    }

    private void renderSegmentedRing(class_332 context, int x, int y, float radius, float start, float end, int color, float scale, boolean levelUp, float rotation) {
        Matrix3x2fStack matrices = context.method_51448();
        matrices.pushMatrix();
        matrices.translate(x, y);
        matrices.rotate(rotation);

        // Level-up rings use 32 ticks and progress rings 24, so one progress tick covers 15
        // degrees.
        int ticks = levelUp ? 32 : 24;
        float step = (float)(Math.PI * 2.0 / ticks);
        
        for (int i = 0; i < ticks; i++) {
            float angle = i * step;
            // Ticks whose angle exceeds end are skipped. Tick 0 sits at angle 0 and end is never
            // negative, so even zero progress shows one tick.
            if (angle > end) continue;

            // Each tick is tinted toward white by up to 15 percent along the ring; tick 12 of 24
            // gets t = 0.075.
            int segmentColor = interpolateColor(color, 0xFFFFFFFF, (float)i / ticks * 0.15f);
            
            matrices.pushMatrix();
            // The extra minus quarter turn puts tick 0 at the top, because each mark is drawn at
            // negative y along the rotated axis.
            matrices.rotate(angle - (float)Math.PI / 2.0f);
            
            float pop = (float)Math.sin(angle * 4.0f + rotation * 5.0f) * 0.5f + 0.5f;
            // Level-up ticks bob outward by up to 1.5 pixels, since pop stays in 0..1. The radius
            // is already scaled by the caller.
            float r = radius + (levelUp ? pop * 1.5f : 0);
            // Draws a 2 px wide, 1 px tall mark at distance r from the rotated origin.
            context.method_25294(-1, (int)-r, 1, (int)-r + 1, segmentColor);
            
            matrices.popMatrix();
        }
        matrices.popMatrix();
    }

    /**
     * Blends the RGB channels linearly by t and keeps colorA's alpha; colorB's alpha is never
     * read. With t = 0.15, a blue channel of 0 blended toward 255 becomes 38.
     */
    private int interpolateColor(int colorA, int colorB, float t) {
        int a1 = (colorA >> 24) & 0xFF;
        int r1 = (colorA >> 16) & 0xFF;
        int g1 = (colorA >> 8) & 0xFF;
        int b1 = colorA & 0xFF;

        int r2 = (colorB >> 16) & 0xFF;
        int g2 = (colorB >> 8) & 0xFF;
        int b2 = colorB & 0xFF;

        int r = (int) (r1 + (r2 - r1) * t);
        int g = (int) (g1 + (g2 - g1) * t);
        int b = (int) (b1 + (b2 - b1) * t);
        
        return (a1 << 24) | (r << 16) | (g << 8) | b;
    }
}
