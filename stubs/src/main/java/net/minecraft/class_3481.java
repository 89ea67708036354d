// Stand-in for Minecraft's block tag keys (members are bound on the block registry by the host).
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_20341 = of("crops");
    public static final class_6862<class_2248> ENCHANTMENT_POWER_PROVIDER = of("enchantment_power_provider");
    public static final class_6862<class_2248> ENCHANTMENT_POWER_TRANSMITTER = of("enchantment_power_transmitter");

    private class_3481() {
    }

    private static class_6862<class_2248> of(String path) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60655("minecraft", path));
    }
}
