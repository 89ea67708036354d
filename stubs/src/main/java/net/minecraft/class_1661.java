// Stand-in for Minecraft's player inventory (36 main slots, 4 armour slots, offhand).
package net.minecraft;

import net.minecraft.standin.world.Stacks;

public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;
    public static final int OFFHAND_SLOT = 40;

    private final class_1657 player;
    private final class_2371<class_1799> stacks = class_2371.method_10213(41, class_1799.field_8037);
    private int selectedSlot;

    public class_1661(class_1657 player) {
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
    public int size() {
        return stacks.size();
    }

    @Override
    public boolean isEmpty() {
        return stacks.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 removeStack(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = Stacks.split(stack, amount);
        if (stack.method_7960()) stacks.set(slot, class_1799.field_8037);
        method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        if (!stack.method_7960()) stacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
        method_5431();
    }

    // Nothing listens to the player inventory in the stand-in.
    @Override
    public void method_5431() {
    }

    @Override
    public boolean canPlayerUse(class_1657 player) {
        return player == this.player && !player.isRemoved();
    }

    @Override
    public void clear() {
        stacks.clear();
    }
}
