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

    public class_1799 getCursorStack() {
        return cursorStack;
    }

    public void setCursorStack(class_1799 stack) {
        this.cursorStack = stack;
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
