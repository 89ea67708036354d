/*
 * Draws each floating +XP label from FloatingXpManager as text in world space, facing the camera.
 * renderManual takes the camera from its caller and works on a snapshot of the bars. For each bar
 * it translates to the bar's position relative to the camera, turns by the camera's two angles,
 * scales down and draws the text centered horizontally. It returns early when
 * hud.floating_xp.enabled is false or field_1724 is null.
 */
package com.obtenex.refinedenchanting.client.render;

import com.obtenex.refinedenchanting.config.GeneralConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_9779;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class FloatingXpRenderer {
    
    public static void renderManual(class_4184 camera, class_9779 tickCounter, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        if (!GeneralConfig.getBoolean("hud.floating_xp.enabled", true)) return;
        
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        class_327 textRenderer = client.field_1772;
        class_243 cameraPos = camera.method_71156();
        float baseScale = (float) GeneralConfig.getDouble("hud.floating_xp.scale", 1.0);

        // A single matrix stack is reused; each bar pushes before its transforms and pops after
        // drawing, so no bar's transform leaks into the next.
        class_4587 matrices = new class_4587();
        for (FloatingXpManager.FloatingBar bar : FloatingXpManager.getActiveBars()) {
            matrices.method_22903();
            
            // Offsets are taken relative to the camera position, so the translation places the
            // label near the origin of the view.
            double dx = bar.currentPos.field_1352 - cameraPos.field_1352;
            double dy = bar.currentPos.field_1351 - cameraPos.field_1351;
            double dz = bar.currentPos.field_1350 - cameraPos.field_1350;

            matrices.method_22904(dx, dy, dz);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
            
            float scale = 0.025f * baseScale;
            // At the default scale, one text pixel spans 0.025 world units. The first two axes are
            // negated to orient the text after the camera rotation.
            matrices.method_22905(-scale, -scale, scale);
            
            Matrix4f matrix = matrices.method_23760().method_23761();
            String textStr = "+" + bar.amount + " XP";
            class_2561 text = class_2561.method_43470(textStr);
            // The string width is measured so that drawing at -width/2 centers the text on the
            // bar's position.
            float width = textRenderer.method_1727(textStr);
            
            float opacity = bar.getOpacity();
            // Opacity from the bar's age goes into the alpha byte over a fixed gold RGB, so
            // opacity 0.5 gives alpha 127.
            int alpha = ((int)(opacity * 255.0f)) << 24;
            int color = 0x00FFD700 | alpha;

            class_4597.class_4598 consumers = client.method_22940().method_23000();
            textRenderer.method_27522(text, -width / 2.0f, 0, color, false, matrix, consumers, class_327.class_6415.field_33993, 0, 0xF000F0);
            matrices.method_22909();
        }
    }
}
