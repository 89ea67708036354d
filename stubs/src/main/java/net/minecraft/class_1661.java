// Stand-in for Minecraft's player inventory (36 main slots, 4 armour slots, offhand).
package net.minecraft;

import net.minecraft.standin.world.Stacks;

public class class_1661 extends class_1277 {
    public static final int MAIN_SIZE = 36;
    public static final int OFFHAND_SLOT = 40;

    private final class_1657 player;
    private int selectedSlot;

    public class_1661(class_1657 player) {
        super(41);
        this.player = player;
    }

    public class_1657 getPlayer() {
        return player;
    }

    public int getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Hotbar slot out of range: " + slot);
        this.selectedSlot = slot;
    }

    public class_1799 getMainHandStack() {
        return method_5438(selectedSlot);
    }

    // Tops up matching main stacks first, then fills the first empty main slot.
    public boolean insertStack(class_1799 stack) {
        if (stack.method_7960()) return false;
        boolean moved = false;
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            // Unlike the game, which tries the selected hotbar slot and the offhand first, this
            // tops up the 36 main slots in index order.
            moved |= Stacks.merge(stack, stacks.get(i), getMaxCountPerStack());
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (stacks.get(i).method_7960()) {
                stacks.set(i, Stacks.split(stack, Math.min(getMaxCountPerStack(), Stacks.maxCount(stack))));
                moved = true;
            }
        }
        if (moved) method_5431();
        return moved;
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return player == this.player && !player.isRemoved();
    }
}
