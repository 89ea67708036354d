// Stand-in for Minecraft's forging screen handler (inputs, one result slot, player inventory).
package net.minecraft;

import net.minecraft.standin.world.ForgingSlots;

public abstract class class_4861 extends class_1703 {
    protected final class_1263 field_22479 = new class_1277(1);
    protected final class_1263 input;
    protected final class_3914 context;
    protected final class_1657 player;
    private final int inputCount;

    protected class_4861(class_3917<?> type, int syncId, class_1661 playerInventory, class_3914 context, ForgingSlots slots) {
        super(type, syncId);
        this.context = context;
        this.player = playerInventory.getPlayer();
        this.inputCount = (slots == null ? ForgingSlots.TWO_INPUTS : slots).inputCount();
        this.input = new class_1277(inputCount) {
            @Override
            public void method_5431() {
                super.method_5431();
                class_4861.this.method_7609(this);
            }
        };
        for (int i = 0; i < inputCount; i++) method_7621(new class_1735(input, i, 27 + i * 49, 47));
        method_7621(new class_1735(field_22479, 0, 134, 47) {
            // The result slot has no take check here; Minecraft's forging handler asks the
            // subclass whether the output may be taken.
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }

            @Override
            public void method_7667(class_1657 taker, class_1799 stack) {
                onTakeOutput(taker, stack);
                super.method_7667(taker, stack);
            }
        });
        for (int i = 9; i < 36; i++) method_7621(new class_1735(playerInventory, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(playerInventory, i, 8 + i * 18, 142));
    }

    public class_1263 getInput() {
        return input;
    }

    public abstract void method_24928();

    protected abstract void onTakeOutput(class_1657 player, class_1799 stack);

    @Override
    public void method_7609(class_1263 inventory) {
        super.method_7609(inventory);
        if (inventory == input) method_24928();
    }

    /**
     * Checks only that the player is not removed; Minecraft also requires the block at the menu's
     * position to still fit and the player to be in reach.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return !player.isRemoved();
    }

    // Inputs and result move to the player slots; player stacks move into the inputs.
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 before = stack.method_7972();
        int playerStart = inputCount + 1;
        boolean moved = index < playerStart
                ? method_7616(stack, playerStart, field_7761.size(), true)
                : method_7616(stack, 0, inputCount, false);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        if (index == inputCount) slot.method_7667(player, before);
        return before;
    }

    // Inputs left in the menu go back to the player.
    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        for (int i = 0; i < inputCount; i++) {
            class_1799 stack = input.method_5441(i);
            if (!stack.method_7960() && !player.method_7270(stack)) player.method_7328(stack, false);
        }
    }
}
