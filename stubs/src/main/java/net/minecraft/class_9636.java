// Stand-in for Minecraft's enchantment tags (the ones the mod names).
package net.minecraft;

public final class class_9636 {
    public static final class_6862<class_1887> field_51551 = class_6862.method_40092(class_7924.field_41265,
            class_2960.method_60655("minecraft", "curse"));

    private class_9636() {
    }
}
