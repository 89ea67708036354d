// Stand-in for the game's server player interaction manager: a player breaks a block or places a block item.
package net.minecraft.standin;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public final class PlayerActions {
    private PlayerActions() {
    }

    /** Breaks the block at pos with the main-hand stack: the state becomes air (running the old state's
     *  replaced hook), then the after-break event fires. False where there is nothing to break. */
    public static boolean breakBlock(class_3222 player, class_2338 pos) {
        class_1937 world = player.method_73183();
        class_2680 state = world.method_8320(pos);
        if (state.isAir())
            return false;
        class_2586 blockEntity = world.method_8321(pos);
        world.setBlockState(pos, class_2246.AIR.getDefaultState());
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
        return true;
    }

    /** Uses the main-hand block item on the top face of the block under pos, placing it at pos. */
    public static class_1269 placeBlock(class_3222 player, class_2338 pos) {
        class_1799 stack = player.method_6047();
        if (!(stack.method_7909() instanceof class_1747 item))
            return class_1269.PASS;
        class_3965 hit = new class_3965(new class_243(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5), pos);
        return item.method_7712(new class_1750(player.method_73183(), player, stack, hit));
    }
}
