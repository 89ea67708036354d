// Stand-in for Minecraft's held item renderer: draws an entity's held stack into vertex consumers (recorded).
package net.minecraft;

import net.minecraft.standin.client.DrawCall;
import org.joml.Vector3f;

public class class_759 {
    // Records the item as a unit quad at the pose's origin, with the display context in the kind.
    public void method_3233(class_1309 entity, class_1799 stack, class_811 displayContext, class_4587 matrices,
            class_4597 consumers, int light) {
        if (stack.method_7960()) return;
        Vector3f from = matrices.method_23760().method_23761().transformPosition(new Vector3f(0, 0, 0));
        Vector3f to = matrices.method_23760().method_23761().transformPosition(new Vector3f(1, 1, 0));
        consumers.record(new DrawCall("item3d:" + displayContext.name().toLowerCase(), from.x, from.y, to.x, to.y,
                0xFFFFFFFF, 0xFFFFFFFF, stack.toString()));
    }
}
