// Stand-in for Minecraft's block (hardness, properties, default state; id from the block registry).
package net.minecraft;

import net.minecraft.standin.world.StateManager;

public class class_2248 extends class_4970 {
    private final StateManager stateManager;

    public class_2248(float hardness, class_2769<?>... properties) {
        super(hardness);
        this.stateManager = new StateManager(this, properties);
    }

    public final class_2680 getDefaultState() {
        return stateManager.defaultState();
    }

    public StateManager method_9595() {
        return stateManager;
    }

    // Called after the block was placed by an entity; the plain block does nothing more.
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
    }

    // Blocks with a block entity return a new one here.
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return null;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id == null ? "unregistered block" : "Block{" + id + "}";
    }
}
