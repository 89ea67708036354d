// Stand-in for Minecraft's GUI draw context; every draw call is recorded with its transformed position (plain, for the mod's calls).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.standin.client.DrawCall;
import net.minecraft.standin.client.RenderPipeline;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final class_310 client;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final List<DrawCall> calls = new ArrayList<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    public List<DrawCall> calls() {
        return calls;
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public int method_51443() {
        return client.method_22683().method_4502();
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private void record(String kind, float x1, float y1, float x2, float y2, int color, int color2, String text) {
        Vector2f a = matrices.transformPosition(new Vector2f(x1, y1));
        Vector2f b = matrices.transformPosition(new Vector2f(x2, y2));
        calls.add(new DrawCall(kind, a.x, a.y, b.x, b.y, color, color2, text));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, color, color, null);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        record("gradient", x1, y1, x2, y2, colorStart, colorEnd, null);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record(shadow ? "text:shadow" : "text", x, y, x + textRenderer.method_1727(text), y + textRenderer.field_2000,
                color, color, text);
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_51439(textRenderer, text, x, y, color, true);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.getString(), centerX, y, color);
    }

    public void drawOrderedText(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        StringBuilder sb = new StringBuilder();
        // Glyphs take their style's colour: each run of one set colour is recorded after the line as a "run".
        List<Integer> runStarts = new ArrayList<>();
        List<Integer> runColors = new ArrayList<>();
        text.accept((index, style, cp) -> {
            Integer c = style == null ? null : style.color();
            if (runColors.isEmpty() || !java.util.Objects.equals(runColors.get(runColors.size() - 1), c)) {
                runStarts.add(sb.length());
                runColors.add(c);
            }
            sb.appendCodePoint(cp);
            return true;
        });
        record(shadow ? "text:shadow" : "text", x, y, x + textRenderer.method_30880(text), y + textRenderer.field_2000,
                color, color, sb.toString());
        for (int i = 0; i < runStarts.size(); i++) {
            if (runColors.get(i) == null) continue;
            String run = sb.substring(runStarts.get(i), i + 1 < runStarts.size() ? runStarts.get(i + 1) : sb.length());
            int rx = x + textRenderer.method_1727(sb.substring(0, runStarts.get(i)));
            int rgb = 0xFF000000 | runColors.get(i);
            record("run", rx, y, rx + textRenderer.method_1727(run), y + textRenderer.field_2000, rgb, rgb, run);
        }
    }

    /**
     * Records only a 16-pixel box labelled with the stack's text, where Minecraft renders the item
     * model.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        record("item", x, y, x + 16, y + 16, 0xFFFFFFFF, 0xFFFFFFFF, stack.toString());
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        method_51432(textRenderer, stack, x, y, null);
    }

    /**
     * Draws only the count text; Minecraft's overlay also draws the damage bar and the cooldown
     * shade.
     */
    public void method_51432(class_327 textRenderer, class_1799 stack, int x, int y, String countText) {
        if (stack.method_7960()) return;
        if (stack.method_7947() != 1 || countText != null) {
            String s = countText != null ? countText : String.valueOf(stack.method_7947());
            method_51433(textRenderer, s, x + 19 - 2 - textRenderer.method_1727(s), y + 6 + 3, 0xFFFFFFFF, true);
        }
    }

    /**
     * The u, v, textureWidth and textureHeight arguments are ignored: only the screen rectangle
     * and the texture id are recorded, where Minecraft samples that region of the texture.
     */
    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width,
            int height, int textureWidth, int textureHeight) {
        record("texture:" + pipeline.name(), x, y, x + width, y + height, 0xFFFFFFFF, 0xFFFFFFFF, texture.toString());
    }

    /**
     * Only records the rectangle; nothing is clipped, unlike Minecraft, which limits later drawing
     * to it.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        record("scissor", x1, y1, x2, y2, 0, 0, null);
    }

    public void method_44380() {
        calls.add(new DrawCall("scissor_end", 0, 0, 0, 0, 0, 0, null));
    }

    // Lays the lines out as tooltip components: width is the widest line, height the sum of line heights.
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        if (lines.isEmpty()) return;
        List<class_5683> components = new ArrayList<>();
        int width = 0;
        int height = 0;
        for (class_2561 line : lines) {
            class_5683 c = new class_5683(line.method_30937());
            components.add(c);
            width = Math.max(width, c.method_32664(textRenderer));
            height += c.method_32661();
        }
        int left = x + 12;
        int top = y - 12;
        if (left + width > method_51421()) left = Math.max(4, x - 16 - width);
        if (top + height + 6 > method_51443()) top = method_51443() - height - 6;
        method_25296(left - 3, top - 3, left + width + 3, top + height + 3, 0xF0100010, 0xF0100010);
        int lineY = top;
        for (class_5683 c : components) {
            c.method_32665(this, textRenderer, left, lineY);
            lineY += c.method_32661();
        }
    }
}
