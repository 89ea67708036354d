/*
 * At the head of class_2248.method_9567, records the position in BlockTracker as player-placed
 * when the placer is a class_1657 and the chunk lookup returns a class_2818. ToolLevelEvents later
 * reads and clears this mark, refusing XP for player-placed non-crop blocks.
 */
package com.obtenex.refinedenchanting.mixin;

import com.obtenex.refinedenchanting.security.BlockTracker;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public class BlockMixin {

    @Inject(method = "method_9567", at = @At("HEAD"))
    private void refinedEnchanting$onPlaced(
            class_1937 world,
            class_2338 pos,
            class_2680 state,
            class_1309 placer,
            class_1799 itemStack,
            CallbackInfo ci) {
        if (world.method_8608())
            return;

        // Other placers leave the position unmarked, so breaking that block can still award XP.
        if (placer instanceof class_1657 && world.method_22350(pos) instanceof class_2818 chunk) {
            BlockTracker.markPlaced(chunk, pos);
            chunk.method_65063();
        }
    }
}
