/*
 * Carries a single int amount under the fixed id refined-enchanting:xp_gain. CODEC writes and
 * reads that int through class_9135.field_49675 and rebuilds the record through its constructor,
 * and method_56479 reports ID.
 */
package com.obtenex.refinedenchanting.networking;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record XpGainPayload(int amount) implements class_8710 {
    public static final class_8710.class_9154<XpGainPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("refined-enchanting",
            "xp_gain"));
    public static final class_9139<class_9129, XpGainPayload> CODEC = class_9139.method_56434(class_9135.field_49675,
            XpGainPayload::amount, XpGainPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
