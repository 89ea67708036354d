// Stand-in for Minecraft's loot context parameters (the ones the mod names).
package net.minecraft;

import net.minecraft.standin.items.LootParam;

public final class class_181 {
    public static final LootParam<class_1297> field_1226 = new LootParam<>(class_2960.method_60655("minecraft", "this_entity"));
    public static final LootParam<class_243> field_24424 = new LootParam<>(class_2960.method_60655("minecraft", "origin"));

    private class_181() {
    }
}
