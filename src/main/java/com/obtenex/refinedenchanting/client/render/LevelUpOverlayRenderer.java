/*
 * Plays a short level-up banner near the top of the screen. trigger stores the stack, level, start
 * time and the level's color set, and spawns 40 particles. onHudRender then runs for 3200 ms: a
 * 600 ms entry, a 2000 ms hold and a 600 ms exit. It draws particles, a faint glow, the enlarged
 * item, the text and a BadgeRenderer level badge. When time runs out it clears the shared state,
 * so nothing draws until the next trigger.
 */
package com.obtenex.refinedenchanting.client.render;

import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.config.TooltipConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class LevelUpOverlayRenderer implements HudRenderCallback {

    private static class_1799 activeStack = class_1799.field_8037;
    private static int activeLevel = 0;
    private static long startTime = 0;
    /**
     * Phases by elapsed time: 0 to 600 ms entry, 600 to 2600 ms hold, 2600 to 3200 ms exit.
     */
    private static final long STAY_DURATION = 2000;
    private static final long ANIM_DURATION = 600;
    
    private static final List<ScreenParticle> PARTICLES = new ArrayList<>();
    private static final Random RANDOM = new Random();
    /**
     * Null when the level has no color set; every use below falls back to a fixed color.
     */
    private static TooltipConfig.BadgeColorSet activeColorSet;

    @Environment(EnvType.CLIENT)
    private static class ScreenParticle {
        float x, y, vx, vy;
        int color;
        float size;

        ScreenParticle(int color) {
            // Particles start within ±10 px of the overlay center. Vertical velocity spans -3.2 to
            // 0.8 px per frame because of the -1.2 bias, so about 80 percent start moving upward.
            this.x = (RANDOM.nextFloat() - 0.5f) * 20;
            this.y = (RANDOM.nextFloat() - 0.5f) * 20;
            this.vx = (RANDOM.nextFloat() - 0.5f) * 4.0f;
            this.vy = (RANDOM.nextFloat() - 0.5f) * 4.0f - 1.2f;
            this.color = color;
            this.size = 1.0f + RANDOM.nextFloat() * 2.0f;
        }

        /**
         * Motion advances on every render call, not on game ticks, so the burst's speed follows
         * the frame rate. Each call adds 0.07 to vy as gravity and damps vx by 3 percent.
         */
        void render(class_332 context, int cx, int cy, float globalAlpha) {
            this.x += vx;
            this.y += vy;
            this.vy += 0.07f;
            this.vx *= 0.97f;

            // Particles are at most 70 percent opaque; full global alpha gives 178.
            int colorWithAlpha = ((int)(globalAlpha * 255 * 0.7f) << 24) | (this.color & 0x00FFFFFF);
            context.method_25294((int)(cx + x), (int)(cy + y), (int)(cx + x + size), (int)(cy + y + size), colorWithAlpha);
        }
    }

    public static void trigger(class_1799 stack, int level) {
        activeStack = stack.method_7972();
        activeLevel = level;
        startTime = System.currentTimeMillis();
        activeColorSet = TooltipConfig.getLevelColorSet(level);
        
        // Calling trigger while an overlay is running restarts it and replaces all the particles.
        PARTICLES.clear();
        int color = activeColorSet != null ? activeColorSet.secondaryColor : 0xFFFFFF;
        for (int i = 0; i < 40; i++) {
            PARTICLES.add(new ScreenParticle(color));
        }
    }

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        if (!GeneralConfig.getBoolean("hud.achievement_overlay.enabled", true)) return;
        // A startTime of 0 marks that no overlay is active.
        if (startTime == 0 || activeStack.method_7960()) return;

        long elapsed = System.currentTimeMillis() - startTime;
        // Past 3200 ms the state is cleared, so later frames return at the check above.
        if (elapsed > STAY_DURATION + ANIM_DURATION * 2) {
            startTime = 0;
            activeStack = class_1799.field_8037;
            PARTICLES.clear();
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        
        float alpha, yOffset;
        if (elapsed < ANIM_DURATION) {
            float t = elapsed / (float) ANIM_DURATION;
            // Entry uses a back-out curve with overshoot constant 1.70158. At t = 0 the value is
            // 0, giving a 40 px downward offset, and it passes above 1 before settling, so the
            // content briefly rises past its rest position.
            float s = 1.70158f;
            float t1 = t - 1.0f;
            alpha = 1.0f + (t1 * t1 * ((s + 1.0f) * t1 + s));
            yOffset = (1.0f - alpha) * 40.0f;
            // The eased value is used only for yOffset; alpha is replaced by a linear ramp that
            // reaches full at 400 ms.
            alpha = Math.min(1.0f, t * 1.5f);
        } else if (elapsed > STAY_DURATION + ANIM_DURATION) {
            // Exit example: at 2900 ms, t is 0.5, so alpha is 0.5 and the content has dropped 15
            // px.
            float t = (elapsed - (STAY_DURATION + ANIM_DURATION)) / (float) ANIM_DURATION;
            alpha = 1.0f - t;
            yOffset = t * 30.0f;
        } else {
            alpha = 1.0f;
            yOffset = 0.0f;
        }

        int centerX = width / 2;
        // The overlay is centered horizontally, a quarter of the way down the screen.
        int centerY = height / 4;

        // Particles and glow are drawn before the yOffset translate, so they do not follow the
        // entry slide or the exit drop.
        for (ScreenParticle p : PARTICLES) {
            p.render(context, centerX, centerY, alpha);
        }

        Matrix3x2fStack matrices = context.method_51448();
        
        int mainCol = activeColorSet != null ? activeColorSet.mainColor : 0xFFAA00;
        int colorAlpha = ((int)(alpha * 255) << 24);
        // Glow alpha peaks at 35 of 255 and fades along with the overlay.
        int glowColor = (mainCol & 0x00FFFFFF) | ((int)(alpha * 35) << 24);
        context.method_25296(centerX - 60, centerY - 60, centerX + 60, centerY + 30, glowColor, 0);

        matrices.pushMatrix();
        matrices.translate(0, yOffset);

        float pop = 1.0f;
        if (elapsed < ANIM_DURATION) {
            // The item swells by up to 18 percent at 300 ms, halfway through the entry, and is
            // back to 1 at 600 ms.
            pop = 1.0f + (float)Math.sin((elapsed / (float)ANIM_DURATION) * Math.PI) * 0.18f;
        }

        matrices.pushMatrix();
        matrices.translate(centerX, centerY - 8);
        // After the translate and scale, the -8,-8 offset centers a 16 px square on the translated
        // point. The scale ranges from 1.3 up to about 1.53 at the peak of the swell.
        matrices.scale(1.3f * pop, 1.3f * pop);
        context.method_51427(activeStack, -8, -8);
        matrices.popMatrix();

        String text = "Leveled Up!";
        int textCol = 0xFFAA00;
        if (activeColorSet != null) textCol = activeColorSet.mainColor;
        context.method_25300(client.field_1772, text, centerX, centerY + 8, (textCol & 0x00FFFFFF) | colorAlpha);

        if (alpha >= 0.8f) {
            // shimmerPos cycles from -60 to 60 every 2000 ms. The white copy of the text gets
            // alpha 180 times alpha at 0, falling linearly to none at ±25, so shimmerPos 12.5
            // gives 90. This runs only while alpha is at least 0.8.
            float shimmerPos = (elapsed % 2000) / 2000.0f * 120.0f - 60.0f;
            int shimmerAlpha = (int)(Math.max(0, 1.0f - Math.abs(shimmerPos) / 25.0f) * 180 * alpha) << 24;
            // Alphas above 127 shift into the sign bit, so only zero means no shimmer.
            if (shimmerAlpha != 0) {
                context.method_25300(client.field_1772, text, centerX, centerY + 8, (0xFFFFFF) | shimmerAlpha);
            }
        }

        String levelText = "Level " + activeLevel;
        int badgeWidth = client.field_1772.method_1727(levelText);
        // Subtracting half the text width and 2 more roughly centers the badge, whose box is the
        // text width plus 3.
        BadgeRenderer.renderBadge(context, client.field_1772, levelText, activeLevel, centerX - (badgeWidth / 2) - 2, centerY + 20);

        matrices.popMatrix();
    }
}
