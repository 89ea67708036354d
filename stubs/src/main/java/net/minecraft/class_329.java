// Stand-in for Minecraft's in-game HUD (hotbar item drawing) (plain, for the mod's calls).
package net.minecraft;

public class class_329 {
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    // Draws the hotbar: the nine first inventory slots, with the selected one outlined.
    public void renderHotbar(class_332 context, class_9779 tickCounter) {
        class_746 player = client.field_1724;
        if (player == null || client.field_1690.field_1842) return;
        int x = context.method_51421() / 2 - 91;
        int y = context.method_51443() - 22;
        context.method_25294(x, y, x + 182, y + 22, 0xA0000000);
        int selected = player.getInventory().getSelectedSlot();
        context.method_25294(x + selected * 20, y, x + selected * 20 + 22, y + 22, 0x60FFFFFF);
        for (int i = 0; i < 9; i++) {
            method_1762(context, x + 3 + i * 20, y + 3, tickCounter, player, player.getInventory().method_5438(i), i + 1);
        }
    }

    public void method_1762(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed) {
        if (stack.method_7960()) return;
        context.method_51427(stack, x, y);
        context.method_51432(client.field_1772, stack, x, y, null);
    }
}
