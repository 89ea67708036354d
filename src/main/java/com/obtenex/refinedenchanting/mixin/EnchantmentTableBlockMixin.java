/*
 * Takes over the enchanting table block's use handling and its screen handler factory. Use is
 * cancelled at HEAD: when world.method_8608() is true it returns field_5812, and otherwise it
 * opens the factory from state.method_26196 and returns field_21466. The factory builds an
 * EnchantmentTableScreenHandler titled with the "container.enchant" text, and passes in the block
 * entity's ImplementedInventory when there is one.
 */
package com.obtenex.refinedenchanting.mixin;

import com.obtenex.refinedenchanting.screen.EnchantmentTableScreenHandler;
import com.obtenex.refinedenchanting.util.ImplementedInventory;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2331;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_747;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2331.class)
public abstract class EnchantmentTableBlockMixin {

    @Inject(method = "method_55766", at = @At("HEAD"), cancellable = true)
    private void onUse(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_1657 player,
            class_3965 hit,
            CallbackInfoReturnable<class_1269> cir) {
        // Both branches set a return value, so the original method body never runs.
        if (world.method_8608()) {
            cir.setReturnValue(class_1269.field_5812);
        } else {
            player.method_17355(state.method_26196(world, pos));
            cir.setReturnValue(class_1269.field_21466);
        }
    }

    /**
     * This also cancels at HEAD and always sets a value, so the original factory is never
     * returned.
     */
    @Inject(method = "method_17454", at = @At("HEAD"), cancellable = true)
    private void onCreateScreenHandlerFactory(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            CallbackInfoReturnable<class_3908> cir) {

        // The inventory is captured when the factory is made, and each handler the lambda builds
        // reuses it; world and pos are captured too, for the class_3914 context.
        class_2586 be = world.method_8321(pos);
        if (be instanceof ImplementedInventory inv) {
            cir.setReturnValue(new class_747((syncId, playerInventory, player) -> {
                return new EnchantmentTableScreenHandler(syncId, playerInventory,
                        class_3914.method_17392(world, pos),
                        inv);
            }, class_2561.method_43471("container.enchant")));
        } else {
            // Without an ImplementedInventory block entity, the shorter constructor is used, so
            // the handler gets no block-entity inventory from this call.
            cir.setReturnValue(new class_747((syncId, playerInventory, player) -> {
                return new EnchantmentTableScreenHandler(syncId, playerInventory,
                        class_3914.method_17392(world, pos));
            }, class_2561.method_43471("container.enchant"))); // Fallback
        }
    }
}
