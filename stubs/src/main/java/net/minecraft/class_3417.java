// Stand-in for Minecraft's sound event constants (the ones the mod names).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15119 = register("block.enchantment_table.use").comp_349();
    public static final class_3414 field_14709 = register("entity.player.levelup").comp_349();
    public static final class_6880<class_3414> field_14624 = register("block.note_block.bass");

    private class_3417() {
    }

    private static class_6880.class_6883<class_3414> register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_7923.field_41172.add(id, new class_3414(id));
    }
}
