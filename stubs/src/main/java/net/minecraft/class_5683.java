// Stand-in for Minecraft's tooltip component holding one line of ordered text (plain, for the mod's calls).
package net.minecraft;

public class class_5683 {
    private static final int LINE_HEIGHT = 10;

    private final class_5481 field_27997;

    public class_5683(class_5481 text) {
        this.field_27997 = text;
    }

    public int method_32661() {
        return LINE_HEIGHT;
    }

    public int method_32664(class_327 textRenderer) {
        return textRenderer.method_30880(field_27997);
    }

    public void method_32665(class_332 context, class_327 textRenderer, int x, int y) {
        context.drawOrderedText(textRenderer, field_27997, x, y, 0xFFFFFFFF, true);
    }
}
