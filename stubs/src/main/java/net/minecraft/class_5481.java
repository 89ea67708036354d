// Stand-in for Minecraft's ordered text (styled code points, visited in order).
package net.minecraft;

import net.minecraft.standin.items.CharVisitor;
import net.minecraft.standin.items.Style;

@FunctionalInterface
public interface class_5481 {
    boolean accept(CharVisitor visitor);

    static class_5481 of(String text, Style style) {
        return visitor -> {
            for (int i = 0; i < text.length(); ) {
                // Lone surrogates pass through as is; Minecraft visits the replacement character
                // instead.
                int cp = text.codePointAt(i);
                if (!visitor.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }
}
