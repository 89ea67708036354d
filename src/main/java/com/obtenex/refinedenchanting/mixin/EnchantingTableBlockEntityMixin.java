/*
 * Adds a two-slot item list to the class_2605 block entity, exposes it through
 * ImplementedInventory.getItems, and appends reading and writing it through class_1262 to the
 * entity's data methods. AbstractBlockMixin and EnchantmentTableBlockMixin find this inventory by
 * checking for ImplementedInventory.
 */
package com.obtenex.refinedenchanting.mixin;

import com.obtenex.refinedenchanting.util.ImplementedInventory;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2605;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2605.class)
public abstract class EnchantingTableBlockEntityMixin extends class_2586 implements ImplementedInventory {

    @Unique
    private final class_2371<class_1799> inventory = class_2371.method_10213(2, class_1799.field_8037);

    protected EnchantingTableBlockEntityMixin(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override
    public class_2371<class_1799> getItems() {
        return inventory;
    }

    /**
     * TAIL injection lets the base read run first, and the two slots are loaded after it; the
     * write below follows the same order.
     */
    @Inject(method = "method_11014", at = @At("TAIL"))
    private void refinedEnchanting$readData(class_11368 view, CallbackInfo ci) {
        class_1262.method_5429(view, this.inventory);
    }

    @Inject(method = "method_11007", at = @At("TAIL"))
    private void refinedEnchanting$writeData(class_11372 view, CallbackInfo ci) {
        class_1262.method_5426(view, this.inventory);
    }
}
