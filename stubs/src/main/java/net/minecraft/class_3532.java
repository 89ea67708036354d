// Stand-in for Minecraft's math helper (the functions the mod calls).
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float method_15374(float radians) {
        return (float) Math.sin(radians);
    }
}
