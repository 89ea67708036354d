/*
 * Client-to-server request that names one enchantment by identifier. Its codec maps the identifier
 * codec straight onto the record, and ModNetworking validates it and applies it on the server.
 */
package com.obtenex.refinedenchanting.networking;

import com.obtenex.refinedenchanting.RefinedEnchanting;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record EnchantSelectedPayload(class_2960 enchantmentId) implements class_8710 {
    public static final class_8710.class_9154<EnchantSelectedPayload> ID = new class_8710.class_9154<>(RefinedEnchanting.id("enchant_selected"));

    public static final class_9139<class_9129, EnchantSelectedPayload> CODEC = class_9139.method_56434(
            class_2960.field_48267,
            EnchantSelectedPayload::enchantmentId,
            EnchantSelectedPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
