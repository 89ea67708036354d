// Stand-in for Minecraft's screen handler (a menu: slots, synced int properties, cursor stack).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    private final List<class_3913> properties = new ArrayList<>();
    private final class_3917<?> type;
    public final int syncId;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    public class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public void method_17360(class_3913 delegate) {
        properties.add(delegate);
    }

    public int propertyCount() {
        return properties.stream().mapToInt(class_3913::size).sum();
    }

    // Property ids run across all added delegates in order.
    public int getProperty(int id) {
        for (class_3913 d : properties) {
            if (id < d.size()) return d.method_17390(id);
            id -= d.size();
        }
        throw new IndexOutOfBoundsException("No property " + id);
    }

    public void method_7606(int id, int value) {
        for (class_3913 d : properties) {
            if (id < d.size()) {
                d.method_17391(id, value);
                return;
            }
            id -= d.size();
        }
    }

    // The host syncs menus itself, so a content change needs no work here.
    public void method_7609(class_1263 inventory) {
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    // A block menu stays usable while its block is still there and the player is within 8 blocks of its centre.
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.get((world, pos) -> {
            double dx = player.method_23317() - (pos.getX() + 0.5), dy = player.method_23318() - (pos.getY() + 0.5), dz = player.method_23321() - (pos.getZ() + 0.5);
            return world.method_8320(pos).method_27852(block) && dx * dx + dy * dy + dz * dz <= 64.0;
        }).orElse(true);
    }

    public class_1799 getCursorStack() {
        return cursorStack;
    }

    public void setCursorStack(class_1799 stack) {
        this.cursorStack = stack;
    }

    // A click on a slot as the game handles it. Shift-click quick-moves the slot's stack for as long as
    // a move succeeds and leaves the same item behind; a plain click takes the slot's stack (button 1:
    // half) onto an empty cursor, or puts the cursor's stack (button 1: one) into an accepting slot,
    // tops up a matching stack, or swaps with a different one.
    public void clickSlot(int index, int button, boolean shift, class_1657 player) {
        class_1735 slot = field_7761.get(index);
        if (shift) {
            class_1799 moved = method_7601(player, index);
            while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) moved = method_7601(player, index);
            return;
        }
        class_1799 inSlot = slot.method_7677();
        if (cursorStack.method_7960()) {
            if (inSlot.method_7960()) return;
            cursorStack = slot.takeStack(button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2);
            slot.method_7667(player, cursorStack);
        } else if (slot.method_7680(cursorStack)) {
            int amount = button == 0 ? cursorStack.method_7947() : 1;
            if (inSlot.method_7960()) {
                slot.method_53512(net.minecraft.standin.world.Stacks.split(cursorStack, Math.min(amount, slot.getMaxItemCount(cursorStack))));
            } else if (class_1799.sameItemAndComponents(cursorStack, inSlot)) {
                class_1799 part = net.minecraft.standin.world.Stacks.split(cursorStack, amount);
                net.minecraft.standin.world.Stacks.merge(part, inSlot, slot.getMaxItemCount(inSlot));
                cursorStack.method_7939(cursorStack.method_7947() + part.method_7947());
                slot.method_7668();
            } else if (cursorStack.method_7947() <= slot.getMaxItemCount(cursorStack)) {
                class_1799 taken = slot.method_7677();
                slot.method_53512(cursorStack);
                cursorStack = taken;
            }
        }
        if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
    }

    // A stack still held on the cursor goes back to the player, or is dropped if it does not fit.
    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            class_1799 held = cursorStack;
            cursorStack = class_1799.field_8037;
            player.method_7270(held);
            if (!held.method_7960()) player.method_7328(held, false);
        }
    }

    // Moves the stack into slots [start, end): first onto matching stacks, then into one empty slot.
    public boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int n = 0; n < end - start && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
            class_1799 target = slot.method_7677();
            int limit = slot.getMaxItemCount(target);
            if (net.minecraft.standin.world.Stacks.merge(stack, target, limit)) {
                slot.method_7668();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
            if (!slot.method_7681() && slot.method_7680(stack)) {
                int limit = slot.getMaxItemCount(stack);
                slot.method_53512(net.minecraft.standin.world.Stacks.split(stack, limit));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
