/*
 * Adds a settings button to the mixin's target screen after its method_25426 finishes, and draws
 * an item icon over that button after each method_25394 call. Clicking the button opens
 * ModSettingsScreen with the current screen as its parent. The button first gets a fixed offset
 * from field_22789 and field_22790. It then moves next to widgets recognised by label text or
 * translation key: X goes 4 pixels past Realms' right edge, and Y goes one 24-pixel row above
 * Accessibility, or level with Realms when only Realms is found. onInit sets the button field and
 * onRender reads it.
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
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {

    /**
     * Exists only so the class compiles with its extends clause; it takes the title and passes it
     * to the class_437 constructor.
     */
    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Unique
    private class_4185 refined_enchanting_settingsButton;

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        // Built at 0,0 with an empty message and a 20x20 size; the click handler opens nothing
        // while field_22787 is null.
        refined_enchanting_settingsButton = class_4185.method_46430(class_2561.method_43473(), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new ModSettingsScreen(this));
            }
        }).method_46434(0, 0, 20, 20).method_46431();
        
        // Default position, used when no anchor buttons are found
        this.refined_enchanting_settingsButton.method_46421(this.field_22789 / 2 + 104);
        // Fallback position: with field_22789 = 400 and field_22790 = 240 the button lands at X
        // 304 (200 + 104) and Y 156 (60 + 96).
        this.refined_enchanting_settingsButton.method_46419(this.field_22790 / 4 + 48 + 48);

        // Try to find Realms AND Accessibility buttons to mirror exact position
        class_339 realmsButton = null;
        class_339 accessibilityButton = null;

        // Only class_339 children have a message to match, and each anchor keeps the first widget
        // that matches, because matching is skipped once it is set.
        for (class_364 element : this.method_25396()) {
            if (element instanceof class_339 widget) {
                class_2561 message = widget.method_25369();
                
                // Match Realms by displayed text or translation key
                String text = message.getString();
                if (realmsButton == null) {
                    boolean isRealms = text.contains("Realms") || text.contains("Minecraft Realms");
                    // The translation key "menu.online" is checked when the text gives no match,
                    // so the anchor does not depend only on the displayed words.
                    if (!isRealms && message.method_10851() instanceof class_2588) {
                        class_2588 translatable = (class_2588) message.method_10851();
                        if (translatable.method_11022().equals("menu.online")) {
                            isRealms = true;
                        }
                    }
                    if (isRealms) {
                        realmsButton = widget;
                    }
                }

                if (accessibilityButton == null) {
                    // Lowercasing makes the match case-insensitive, and any label containing
                    // "access" counts, not only "accessibility".
                    boolean isAccessibility = text.toLowerCase().contains("access") || text.toLowerCase().contains("accessibility");
                    if (!isAccessibility && message.method_10851() instanceof class_2588) {
                        class_2588 translatable = (class_2588) message.method_10851();
                        String key = translatable.method_11022();
                        if (key.equals("options.accessibility") || key.equals("narrator.button.accessibility")) {
                            isAccessibility = true;
                        }
                    }
                    if (isAccessibility) {
                        accessibilityButton = widget;
                    }
                }
            }
        }

        // Apply found positions
        if (realmsButton != null) {
            // X just right of Realms
            this.refined_enchanting_settingsButton.method_46421(realmsButton.method_46426() + realmsButton.method_25368() + 4);
        }
        
        // Accessibility takes priority for Y: an Accessibility widget at Y 180 puts the button at
        // 156, whatever Realms' Y is.
        if (accessibilityButton != null) {
            // Y one row above Accessibility
            this.refined_enchanting_settingsButton.method_46419(accessibilityButton.method_46427() - 24);
        } else if (realmsButton != null) {
            // Fallback for Y: match Realms if Accessibility wasn't found
            this.refined_enchanting_settingsButton.method_46419(realmsButton.method_46427());
        }

        // Called last so the button is added with its final position.
        this.method_37063(this.refined_enchanting_settingsButton);
    }



    @Inject(method = "method_25394", at = @At("TAIL"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Draws nothing before onInit has set the button or while its field_22764 flag is false;
        // the icon sits 2 pixels right of the button's X, and injecting at TAIL draws it after the
        // screen's own rendering.
        if (this.refined_enchanting_settingsButton != null && this.refined_enchanting_settingsButton.field_22764) {
            context.method_51427(new class_1799(class_1802.field_8657),
                this.refined_enchanting_settingsButton.method_46426() + 2, this.refined_enchanting_settingsButton.method_46427());
        }
    }
}
