/*
 * Adds a small icon button to the game menu screen that opens ModSettingsScreen with the menu as
 * its parent. After the vanilla widgets are built, the button gets a fallback position. The
 * screen's children are then scanned for a quit-style button, and the new button is placed 4
 * pixels to its right. The button is kept in a field so that the render hook can draw an item icon
 * over it each frame.
 */
package com.obtenex.refinedenchanting.mixin.client;

import com.obtenex.refinedenchanting.client.screen.ModSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public abstract class GameMenuScreenMixin extends class_437 {

    /**
     * Present to satisfy the class_437 constructor. Extending class_437 lets the handlers use
     * field_22787, field_22789, field_22790 and method_37063 directly.
     */
    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }

    @Unique
    private class_4185 settingsButton;

    @Inject(at = @At("TAIL"), method = "method_20543")
    private void onInitWidgets(CallbackInfo ci) {
        // Add our settings button
        settingsButton = class_4185.method_46430(class_2561.method_43473(), button -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new ModSettingsScreen(this));
                    }
                })
                .method_46434(0, 0, 20, 20)
                .method_46431();

        // Default position: Right of the center block (approximate fallback)
        settingsButton.method_46421(this.field_22789 / 2 + 104);
        // Example: a screen of width 320 and height 240 puts the fallback at x 264, y 180.
        settingsButton.method_46419(this.field_22790 / 4 + 120);

        // Try to find the "Disconnect" or "Quit" button to align with it
        for (class_364 e : this.method_25396()) {
            // Only class_339 widgets are checked, since the text and position come from that type.
            if (e instanceof class_339 widget) {
                class_2561 message = widget.method_25369();
                String stringText = message.getString();
                // The plain-string test depends on displayed English text, and "Save" also counts
                // as a quit-style label.
                boolean isQuit = stringText.contains("Disconnect") || stringText.contains("Quit") || stringText.contains("Save");

                // Also check translation keys in case the plain string doesn't match
                if (!isQuit && message.method_10851() instanceof class_2588 tc) {
                    String key = tc.method_11022();
                    if (key.equals("menu.disconnect") || key.equals("menu.returnToMenu") || key.equals("menu.quit")) {
                        isQuit = true;
                    }
                }

                if (isQuit) {
                    // Places the button at the widget's right edge plus 4. Example: a widget at x
                    // 100 with width 98 puts the button at x 202, on the same row.
                    settingsButton.method_46421(widget.method_46426() + widget.method_25368() + 4);
                    settingsButton.method_46419(widget.method_46427());

                    // Stop at "Disconnect" or "Return"; otherwise keep scanning so a later match wins
                    if (stringText.contains("Disconnect") || stringText.contains("Return")) break;
                }
            }
        }

        // Added only after the scan, so the loop over method_25396 never sees the new button
        // itself.
        this.method_37063(settingsButton);
    }

    @Inject(at = @At("TAIL"), method = "method_25394")
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Skips drawing before initialization or while field_22764 is false.
        if (this.settingsButton != null && this.settingsButton.field_22764) {
            // Draw an item icon on the button
            context.method_51427(new class_1799(class_1802.field_8657), this.settingsButton.method_46426() + 2, this.settingsButton.method_46427());
        }
    }
}
