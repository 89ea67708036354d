// Stand-in for Minecraft's enchanting table block entity.
package net.minecraft;

public class class_2605 extends class_2586 {
    public class_2605(class_2338 pos, class_2680 state) {
        super(class_2591.ENCHANTING_TABLE, pos, state);
    }

    @Override
    protected void method_11014(class_11368 view) {
        // The game's table also saves and reads a custom name; this stub stores nothing.
        super.method_11014(view);
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
    }
}
