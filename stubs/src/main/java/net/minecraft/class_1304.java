// Stand-in for Minecraft's equipment slot (hands and armour pieces).
package net.minecraft;

public enum class_1304 {
    MAINHAND(false, -1),
    field_6171(false, 40),
    FEET(true, 36),
    LEGS(true, 37),
    CHEST(true, 38),
    HEAD(true, 39);

    private final boolean armor;
    private final int inventoryIndex;

    class_1304(boolean armor, int inventoryIndex) {
        this.armor = armor;
        this.inventoryIndex = inventoryIndex;
    }

    public boolean method_46643() {
        return armor;
    }

    // Index in the player inventory; the main hand follows the selected hotbar slot instead.
    public int inventoryIndex() {
        return inventoryIndex;
    }
}
