// Stand-in for Minecraft's block item (an item that places its block).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        this.block = block;
    }

    public class_2248 getBlock() {
        return block;
    }

    // Places the block's default state where there is air, runs the block's placed hook and uses
    // up one item unless the player is creative.
    public class_1269 method_7712(class_1750 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!world.method_8320(pos).isAir()) return class_1269.FAIL;
        class_2680 state = block.getDefaultState();
        if (!world.setBlockState(pos, state)) return class_1269.FAIL;
        class_1657 player = context.method_8036();
        class_1799 stack = context.getStack();
        block.method_9567(world, pos, state, player, stack);
        if (player == null || !player.method_68878()) stack.method_7934(1);
        return class_1269.field_5812;
    }
}
