// Stand-in for Minecraft's vertex consumer provider; records what is drawn into it (plain, for the mod's calls).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.standin.client.DrawCall;

public interface class_4597 {
    void record(DrawCall call);

    class class_4598 implements class_4597 {
        private final List<DrawCall> pending = new ArrayList<>();
        private final List<DrawCall> drawn = new ArrayList<>();

        @Override
        public void record(DrawCall call) {
            pending.add(call);
        }

        // Flushes what was recorded since the last draw.
        public void method_22993() {
            drawn.addAll(pending);
            pending.clear();
        }

        public List<DrawCall> drawn() {
            return drawn;
        }
    }
}
