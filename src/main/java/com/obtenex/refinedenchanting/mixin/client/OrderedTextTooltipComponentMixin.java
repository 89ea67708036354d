/*
 * Lets tooltip lines carry inline markers that change how a single text line is measured and
 * drawn. A line with ::GAP:n:: becomes a spacer n pixels tall and 0 wide. A line with ::lvl:n:text
 * is drawn as the remaining name followed by a BadgeRenderer badge. A line with
 * ::xpbar:current:max:level is drawn by XpBarRenderer at a fixed width of 100. Each handler
 * rebuilds the plain string with getFullContent, and the width and draw handlers parse the lvl
 * marker the same way, so the measured width matches what is drawn.
 */
package com.obtenex.refinedenchanting.mixin.client;

import com.obtenex.refinedenchanting.client.ToolLevelTooltipConfig;
import com.obtenex.refinedenchanting.client.render.BadgeRenderer;
import com.obtenex.refinedenchanting.client.render.XpBarRenderer;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;
import net.minecraft.class_5683;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_5683.class)
public abstract class OrderedTextTooltipComponentMixin {

    @Shadow
    @Final
    private class_5481 field_27997;

    // Helper to get full string content from the ordered text
    private String getFullContent() {
        // Only code points are kept and styles are dropped, so a marker matches regardless of how
        // its text is formatted.
        StringBuilder sb = new StringBuilder();
        field_27997.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }

    @Inject(method = "method_32661", at = @At("RETURN"), cancellable = true)
    private void onGetHeight(CallbackInfoReturnable<Integer> cir) {
        String content = getFullContent();
        if (content.contains("::GAP:")) {
            // Parse Gap size from ::GAP:HEIGHT::
            int markerStart = content.indexOf("::GAP:");
            int secondColon = content.indexOf(":", markerStart + 6);
            if (secondColon != -1) {
                try {
                    int height = Integer.parseInt(content.substring(markerStart + 6, secondColon));
                    // A non-numeric size leaves the vanilla height in place.
                    cir.setReturnValue(height);
                } catch (NumberFormatException ignored) {}
            }
        }
    }

    @Inject(method = "method_32664", at = @At("RETURN"), cancellable = true)
    private void onGetWidth(class_327 textRenderer, CallbackInfoReturnable<Integer> cir) {
        String content = getFullContent();
        String lowerContent = content.toLowerCase(Locale.ROOT);
        // Matching here is case-insensitive, using the lowered copy; indices from it are applied
        // to the original content.
        if (lowerContent.contains("::gap:")) {
            cir.setReturnValue(0);
        } else if (lowerContent.contains("::lvl:")) {
            int markerStart = lowerContent.indexOf("::lvl:");
            int secondColon = lowerContent.indexOf(":", markerStart + 6);
            if (secondColon == -1) return;

            // Isolation handling: Check for LRO (U+202D) before marker
            int actualStart = markerStart;
            // An LRO right before the marker is pulled into the removed range, so it does not stay
            // in the name.
            if (markerStart > 0 && content.charAt(markerStart - 1) == '\u202D') {
                 actualStart--;
            }

            // Find PDF marker (U+202C) after colon
            int markerEnd = content.indexOf('\u202C', secondColon);
            // markerEnd points just past the PDF, or to the end of the string when there is none.
            if (markerEnd == -1) markerEnd = content.length();
            else markerEnd += 1;

            String levelText = content.substring(secondColon + 1, (content.charAt(markerEnd-1) == '\u202C') ? markerEnd - 1 : markerEnd);
            String baseName = content.substring(0, actualStart) + content.substring(markerEnd);
            // Leftover isolation characters and surrounding spaces are stripped, so only the
            // visible name is measured.
            baseName = baseName.replace("\u202D", "").replace("\u202C", "").trim();
            levelText = levelText.replace("\u202D", "").replace("\u202C", "");

            int nameWidth = textRenderer.method_1727(baseName);
            int margin = ToolLevelTooltipConfig.getBadgeMargin();
            // Badge width: text width minus 1px, plus 4px padding
            int badgeTextWidth = textRenderer.method_1727(levelText) - 1;
            int totalBadgeWidth = badgeTextWidth + 4;

            // Mirrors the draw layout: the name at x, then the badge at x + nameWidth + margin.
            int totalWidth = nameWidth + margin + totalBadgeWidth;
            cir.setReturnValue(totalWidth);
        } else if (lowerContent.contains("::xpbar:")) {
            // Fixed width for the XP bar
            cir.setReturnValue(100);
        }
    }

    @Inject(method = "method_32665", at = @At("HEAD"), cancellable = true)
    private void onDrawText(class_332 context, class_327 textRenderer, int x, int y, CallbackInfo ci) {
        String content = getFullContent();
        String lowerContent = content.toLowerCase(Locale.ROOT);
        String marker = "::lvl:";
        if (lowerContent.contains(marker)) {
            int markerStart = lowerContent.indexOf(marker);
            // Same parsing as onGetWidth; any change to one must be matched in the other, or the
            // width and the drawing drift apart.
            int secondColon = lowerContent.indexOf(":", markerStart + 6);
            if (secondColon == -1) return;

            // Isolation handling: Check for LRO (U+202D) before marker
            int actualStart = markerStart;
            if (markerStart > 0 && content.charAt(markerStart - 1) == '\u202D') {
                 actualStart--;
            }

            int markerEnd = content.indexOf('\u202C', secondColon);
            if (markerEnd == -1) markerEnd = content.length();
            else markerEnd += 1;

            // The number between "::lvl:" and the next colon is the numeric level, separate from
            // the badge's display text.
            String levelStr = content.substring(markerStart + 6, secondColon);
            String levelText = content.substring(secondColon + 1, (content.charAt(markerEnd-1) == '\u202C') ? markerEnd - 1 : markerEnd);
            String baseName = content.substring(0, actualStart) + content.substring(markerEnd);
            baseName = baseName.replace("\u202D", "").replace("\u202C", "").trim();
            levelText = levelText.replace("\u202D", "").replace("\u202C", "");

            int level;
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // An unparseable level is passed to BadgeRenderer as 0.
                level = 0;
            }

            // The stripped name replaces the raw line, and the badge is drawn right after it, one
            // pixel higher.
            context.method_51433(textRenderer, baseName, x, y, 0xFFFFFFFF, true);
            int nameWidth = textRenderer.method_1727(baseName);
            int margin = ToolLevelTooltipConfig.getBadgeMargin();
            BadgeRenderer.renderBadge(context, textRenderer, levelText, level, x + nameWidth + margin, y - 1);
            // Cancelling stops vanilla from also drawing the raw marker text.
            ci.cancel();
        } else if (lowerContent.contains("::xpbar:")) {
            int markerStart = lowerContent.indexOf("::xpbar:");
            // Takes everything after "::xpbar:" and drops a trailing "::". Example:
            // "::xpbar:40:100:3::" becomes "40:100:3", giving current 40, max 100 and level 3.
            String markerStr = content.substring(markerStart + 8);
            if (markerStr.endsWith("::")) markerStr = markerStr.substring(0, markerStr.length() - 2);

            String[] parts = markerStr.split(":");
            // With fewer than three parts or a bad number nothing is drawn, but the line is still
            // cancelled, so the raw marker never shows.
            if (parts.length >= 3) {
                try {
                    long current = Long.parseLong(parts[0]);
                    long max = Long.parseLong(parts[1]);
                    int level = Integer.parseInt(parts[2]);
                    XpBarRenderer.renderBar(context, textRenderer, current, max, level, x, y);
                } catch (NumberFormatException ignored) {}
            }
            ci.cancel();
        } else if (content.contains("::GAP:")) {
            // Spacer: dont draw anything
            ci.cancel();
        }
    }
}
