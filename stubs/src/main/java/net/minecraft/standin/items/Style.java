// Stand-in for Minecraft's text style (colour and flags; unset values inherit from the parent).
package net.minecraft.standin.items;

import net.minecraft.class_124;

/**
 * Unlike the game's style, this stub keeps colour as a plain Integer and has no click or hover
 * event, insertion or font.
 */
public record Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
        Boolean obfuscated) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    public Style withFormatting(class_124 f) {
        if (f.color() != null) return new Style(f.color(), bold, italic, underlined, strikethrough, obfuscated);
        return switch (f.code()) {
            case 'l' -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case 'o' -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case 'n' -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case 'm' -> new Style(color, bold, italic, underlined, true, obfuscated);
            case 'k' -> new Style(color, bold, italic, underlined, strikethrough, true);
            default -> EMPTY;
        };
    }

    public Style withColor(Integer rgb) {
        return new Style(rgb, bold, italic, underlined, strikethrough, obfuscated);
    }

    // Fills the unset values from the parent style.
    public Style withParent(Style p) {
        return new Style(color != null ? color : p.color, bold != null ? bold : p.bold,
                italic != null ? italic : p.italic, underlined != null ? underlined : p.underlined,
                strikethrough != null ? strikethrough : p.strikethrough, obfuscated != null ? obfuscated : p.obfuscated);
    }

    public boolean isBold() {
        return Boolean.TRUE.equals(bold);
    }

    public boolean isItalic() {
        return Boolean.TRUE.equals(italic);
    }
}
