// Stand-in for Minecraft's tool component (mining rules and default speed).
package net.minecraft;

import java.util.List;
import java.util.Optional;
import net.minecraft.standin.items.EntryList;

public record class_9424(List<class_9425> comp_2498, float defaultMiningSpeed) {
    // The first rule that covers the block and says whether it drops decides; no such rule means no.
    public boolean isCorrectForDrops(class_2680 state) {
        class_6880<class_2248> block = class_7923.field_41175.holder(state.method_26204());
        for (class_9425 rule : comp_2498) {
            if (rule.correctForDrops.isPresent() && rule.blocks.method_40241(block)) return rule.correctForDrops.get();
        }
        return false;
    }

    public record class_9425(EntryList<class_2248> blocks, Optional<Float> comp_2502, Optional<Boolean> correctForDrops) {
    }
}
