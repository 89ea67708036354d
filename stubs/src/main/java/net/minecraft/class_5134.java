// Stand-in for Minecraft's attribute constants (registered attribute entries the mod names).
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23718 = register("knockback_resistance", 0.0);
    public static final class_6880<class_1320> field_23721 = register("attack_damage", 2.0);
    public static final class_6880<class_1320> field_23723 = register("attack_speed", 4.0);
    public static final class_6880<class_1320> field_23724 = register("armor", 0.0);
    public static final class_6880<class_1320> field_23725 = register("armor_toughness", 0.0);

    private class_5134() {
    }

    private static class_6880<class_1320> register(String path, double defaultValue) {
        return class_7923.field_41190.add(class_2960.method_60655("minecraft", path),
                new class_1320("attribute.name." + path, defaultValue));
    }
}
