/*
 * Registers the enchanting menu type in class_7923.field_41187 under
 * RefinedEnchanting.id("enchantment_table"), building handlers through
 * EnchantmentTableScreenHandler::new. The handler's constructors read ENCHANTMENT_TABLE.
 */
package com.obtenex.refinedenchanting.screen;

import com.obtenex.refinedenchanting.RefinedEnchanting;

import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class ModScreenHandlers {

    public static final class_3917<EnchantmentTableScreenHandler> ENCHANTMENT_TABLE =
            class_2378.method_10230(
                    class_7923.field_41187,
                    RefinedEnchanting.id("enchantment_table"),
                    new class_3917<>(EnchantmentTableScreenHandler::new, null)
            );

    public static void register() {
        // Triggers class loading and static field initialization
    }
}
