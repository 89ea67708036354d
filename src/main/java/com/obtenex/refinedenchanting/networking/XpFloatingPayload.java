/*
 * Server-to-client packet with an int XP amount and a double x, y, z position, which the client
 * passes to FloatingXpManager.addBar.
 */
package com.obtenex.refinedenchanting.networking;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record XpFloatingPayload(int amount, double x, double y, double z) implements class_8710 {
    public static final class_8710.class_9154<XpFloatingPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("refined-enchanting", "xp_floating"));
    /**
     * The order of these codec and getter pairs sets the wire layout: amount first, then x, y and
     * z, matching the constructor's parameter order.
     */
    public static final class_9139<class_9129, XpFloatingPayload> CODEC = class_9139.method_56905(
        class_9135.field_49675, XpFloatingPayload::amount,
        class_9135.field_48553, XpFloatingPayload::x,
        class_9135.field_48553, XpFloatingPayload::y,
        class_9135.field_48553, XpFloatingPayload::z,
        XpFloatingPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
