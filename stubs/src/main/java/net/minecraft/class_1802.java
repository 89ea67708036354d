// Stand-in for Minecraft's item constants (the ones the mod names; the host registers more).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = register("air");
    public static final class_1792 field_8759 = register("lapis_lazuli");
    public static final class_1792 field_8378 = register("fishing_rod");
    public static final class_1792 field_8657 = register("enchanting_table");

    private class_1802() {
    }

    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), new class_1792());
    }
}
