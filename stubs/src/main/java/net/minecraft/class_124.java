// Stand-in for Minecraft's formatting codes (colours with RGB values, and style flags).
package net.minecraft;

public enum class_124 {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), field_1064('5', 0xAA00AA), field_1065('6', 0xFFAA00), field_1080('7', 0xAAAAAA),
    field_1063('8', 0x555555), BLUE('9', 0x5555FF), field_1060('a', 0x55FF55), field_1075('b', 0x55FFFF),
    field_1061('c', 0xFF5555), field_1076('d', 0xFF55FF), field_1054('e', 0xFFFF55), field_1068('f', 0xFFFFFF),
    OBFUSCATED('k', null), field_1067('l', null), STRIKETHROUGH('m', null), UNDERLINE('n', null),
    field_1056('o', null), RESET('r', null);

    private final char code;
    private final Integer color;

    class_124(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public char code() {
        return code;
    }

    public Integer color() {
        return color;
    }

    // The formatting for a legacy code character (after '§'), or null.
    public static class_124 byCode(char c) {
        char lower = Character.toLowerCase(c);
        for (class_124 f : values()) if (f.code == lower) return f;
        return null;
    }
}
