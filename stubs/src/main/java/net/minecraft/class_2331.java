// Stand-in for Minecraft's enchanting table block (bookshelf ring, block entity, menu).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2331 extends class_2248 {
    // Every spot two blocks out on the ring around the table, at the table's level and one above.
    public static final List<class_2338> field_36535;

    static {
        List<class_2338> offsets = new ArrayList<>();
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                    for (int y = 0; y <= 1; y++) offsets.add(new class_2338(x, y, z));
                }
            }
        }
        field_36535 = Collections.unmodifiableList(offsets);
    }

    public class_2331() {
        super(5.0F);
    }

    // A power provider at the offset counts only if the spot halfway back to the table lets power through.
    public static boolean method_40445(class_1937 world, class_2338 tablePos, class_2338 offset) {
        return world.method_8320(tablePos.add(offset)).method_26164(class_3481.ENCHANTMENT_POWER_PROVIDER)
                && world.method_8320(tablePos.add(offset.getX() / 2, offset.getY(), offset.getZ() / 2))
                        .method_26164(class_3481.ENCHANTMENT_POWER_TRANSMITTER);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.method_8608()) return class_1269.field_5812;
        player.method_17355(state.method_26196(world, pos));
        return class_1269.field_21466;
    }

    // The stand-in has no vanilla enchanting menu; the mod supplies one.
    @Override
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        return null;
    }

    @Override
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return new class_2605(pos, state);
    }
}
