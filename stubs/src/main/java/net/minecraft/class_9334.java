// Stand-in for Minecraft's standard data component types (the ones the mod names, plus enchantments).
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9424> field_50077 = register("tool");
    public static final class_9331<class_9285> field_49636 = register("attribute_modifiers");
    public static final class_9331<class_9304> ENCHANTMENTS = register("enchantments");
    // An enchanted book's enchantments, which the anvil adds to a tool.
    public static final class_9331<class_9304> STORED_ENCHANTMENTS = register("stored_enchantments");
    public static final class_9331<Integer> ENCHANTABLE = register("enchantable");
    // Marker components the mod tests for presence only; the value is whatever the host sets.
    public static final class_9331<Object> field_55878 = class_9331.<Object>method_57873().method_57880();
    public static final class_9331<Object> field_53695 = class_9331.<Object>method_57873().method_57880();
    public static final class_9331<Object> field_56396 = class_9331.<Object>method_57873().method_57880();

    private class_9334() {
    }

    private static <T> class_9331<T> register(String name) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("minecraft", name),
                class_9331.<T>method_57873().method_57880());
    }
}
