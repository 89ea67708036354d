// Stand-in for Minecraft's entity attribute (translation key and default value).
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double defaultValue;

    public class_1320(String translationKey, double defaultValue) {
        this.translationKey = translationKey;
        this.defaultValue = defaultValue;
    }

    public String method_26830() {
        return translationKey;
    }

    public double defaultValue() {
        return defaultValue;
    }
}
