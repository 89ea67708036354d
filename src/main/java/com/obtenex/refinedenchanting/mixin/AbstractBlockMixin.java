/*
 * Runs at the head of class_4970.method_66388. When the block at a position is replaced by a
 * different block and the old state is class_2246.field_10485, it hands that position's
 * ImplementedInventory block entity to class_1264.method_5451 and then calls world.method_8455 for
 * the position.
 */
package com.obtenex.refinedenchanting.mixin;

import com.obtenex.refinedenchanting.util.ImplementedInventory;

import net.minecraft.class_1264;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4970.class)
public class AbstractBlockMixin {

    @Inject(method = "method_66388", at = @At("HEAD"))
    private void refinedEnchanting$onStateReplaced(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_2680 newState,
            boolean moved,
            CallbackInfo ci) {
        // Drop items if block changes and old block was an Enchanting Table
        if (state.method_27852(newState.method_26204())) {
            // A new state of the same block keeps the stored items in place.
            return;
        }

        if (state.method_27852(class_2246.field_10485)) {
            // Because this runs at HEAD, the block entity is read before the rest of the original
            // method runs.
            class_2586 be = world.method_8321(pos);
            // Only block entities that implement ImplementedInventory are emptied; any other block
            // entity is left alone.
            if (be instanceof ImplementedInventory inv) {
                class_1264.method_5451(world, pos, inv);
                world.method_8455(pos, state.method_26204());
            }
        }
    }
}
