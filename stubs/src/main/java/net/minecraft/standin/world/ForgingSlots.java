// Stand-in for Minecraft's forging slots layout (how many input slots a forging menu has).
package net.minecraft.standin.world;

public record ForgingSlots(int inputCount) {
    public static final ForgingSlots TWO_INPUTS = new ForgingSlots(2);
}
