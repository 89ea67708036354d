// Stand-in for Minecraft's crop block (age 0..7, mature at the top age).
package net.minecraft;

import java.util.Collections;

public class class_2302 extends class_2248 {
    public static final class_2758 AGE = new class_2758("age", 0, 7);

    public class_2302() {
        super(0.0F, AGE);
    }

    public int getMaxAge() {
        return Collections.max(AGE.method_11898());
    }

    public boolean method_9825(class_2680 state) {
        return state.method_11654(AGE) >= getMaxAge();
    }
}
