// Stand-in for Minecraft's player (inventory, open menu, levels, messages, give and drop).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalInt;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory;
    /**
     * Null with no menu open; the game keeps the player's own inventory menu here instead.
     */
    public class_1703 field_7512;
    public int field_7520;
    private boolean creative;
    private int lastSyncId;
    private final List<Message> messages = new ArrayList<>();

    public class_1657(class_1937 world, String name) {
        this(world, name, null);
    }

    // In the one-JVM stand-in the client player may hold the server player's inventory.
    protected class_1657(class_1937 world, String name, class_1657 sharedWith) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.inventory = sharedWith != null ? sharedWith.getInventory() : new class_1661(this);
    }

    public class_1661 getInventory() {
        return inventory;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot == class_1304.MAINHAND ? inventory.getSelectedSlot() : slot.inventoryIndex());
    }

    @Override
    public void equipStack(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slot == class_1304.MAINHAND ? inventory.getSelectedSlot() : slot.inventoryIndex(), stack);
    }

    // Closes any open menu, then opens the factory's menu under the next sync id.
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        closeHandledScreen();
        int syncId = lastSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        // The game advances the sync id before the factory runs, even when no menu results; here a
        // null menu leaves the id unchanged.
        lastSyncId = syncId;
        field_7512 = handler;
        return OptionalInt.of(syncId);
    }

    public void closeHandledScreen() {
        if (field_7512 != null) {
            class_1703 handler = field_7512;
            field_7512 = null;
            handler.method_7595(this);
        }
    }

    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
    }

    public boolean method_68878() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(new Message(message, overlay));
    }

    public List<Message> messages() {
        return Collections.unmodifiableList(messages);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.insertStack(stack);
    }

    // Throws the stack into the world at the player's position.
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        // retainOwnership is ignored and the item gets no throw motion, unlike the game.
        if (stack.method_7960() || method_73183() == null) return null;
        class_243 p = method_73189();
        class_1542 item = new class_1542(method_73183(), p.field_1352, p.field_1351 + 1.3, p.field_1350, stack);
        method_73183().method_8649(item);
        return item;
    }

    public record Message(class_2561 text, boolean overlay) {
    }
}
