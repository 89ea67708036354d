// Stand-in for Minecraft's abstract block (hardness and the per-block hooks).
package net.minecraft;

public abstract class class_4970 {
    private final float hardness;

    protected class_4970(float hardness) {
        this.hardness = hardness;
    }

    public float getHardness() {
        return hardness;
    }

    // Called by the world before a state is replaced; the plain block keeps nothing to clean up.
    public void method_66388(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.PASS;
    }

    // A plain block opens no menu.
    protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        return null;
    }

    public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return method_55766(state, world, pos, player, hit);
    }
}
