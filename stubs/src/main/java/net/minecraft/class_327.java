// Stand-in for Minecraft's text renderer; widths come from a per-character formula (plain, for the mod's calls).
package net.minecraft;

import net.minecraft.standin.client.DrawCall;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            width += charWidth(cp);
            i += Character.charCount(cp);
        }
        return width;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        int[] width = {0};
        text.accept((index, style, cp) -> {
            width[0] += charWidth(cp);
            return true;
        });
        return width[0];
    }

    // Glyph advance: glyph pixels plus one pixel of spacing.
    static int charWidth(int cp) {
        if (cp == ' ') return 4;
        if ("!',.:;i|".indexOf(cp) >= 0) return 2;
        if ("`l".indexOf(cp) >= 0) return 3;
        if ("\"()*I[]t{}".indexOf(cp) >= 0) return 4;
        if ("<>fk".indexOf(cp) >= 0) return 5;
        if (cp == '\u202D' || cp == '\u202C' || Character.isISOControl(cp)) return 0;
        return cp < 0x80 ? 6 : 9;
    }

    /**
     * Records one draw call for the text's transformed box and ignores the light argument, where
     * Minecraft renders the glyphs.
     */
    public void method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 consumers, class_6415 layerType, int backgroundColor, int light) {
        String s = text.getString();
        Vector3f from = matrix.transformPosition(new Vector3f(x, y, 0));
        Vector3f to = matrix.transformPosition(new Vector3f(x + method_1727(s), y + field_2000, 0));
        consumers.record(new DrawCall("text3d:" + layerType.name().toLowerCase() + (shadow ? ":shadow" : ""),
                from.x, from.y, to.x, to.y, color, backgroundColor, s));
    }

    public enum class_6415 {
        field_33993
    }
}
