// Stand-in helper: one recorded draw call of the draw context (kind, screen position, colour, text).
package net.minecraft.standin.client;

public record DrawCall(String kind, float x1, float y1, float x2, float y2, int color, int color2, String text) {
    @Override
    public String toString() {
        return String.format("%s [%.1f,%.1f -> %.1f,%.1f] #%08X%s%s", kind, x1, y1, x2, y2, color,
                color2 != color ? String.format("/#%08X", color2) : "", text != null ? " \"" + text + "\"" : "");
    }
}
