// Stand-in for Minecraft's fishing bobber (hooked entity or a catch, reeled in by the rod).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1536 extends class_1297 {
    private final class_1657 owner;
    private class_1297 field_7165;
    private final List<class_1799> catchLoot = new ArrayList<>();

    public class_1536(class_1657 owner, class_1937 world) {
        super(class_1299.FISHING_BOBBER, world);
        this.owner = owner;
    }

    public class_1657 method_6947() {
        return owner;
    }

    public void hookEntity(class_1297 entity) {
        this.field_7165 = entity;
    }

    public class_1297 getHookedEntity() {
        return field_7165;
    }

    // Stacks the bobber will bring up when a fish bites and the rod is reeled in.
    public void setCatch(List<class_1799> loot) {
        catchLoot.clear();
        catchLoot.addAll(loot);
    }

    // Reels in: a hooked entity costs the rod 3 durability, a catch 1; the catch drops at the
    // bobber as item entities. The bobber is gone afterwards.
    public int method_6957(class_1799 usedItem) {
        class_1937 world = method_73183();
        if (world.method_8608() || owner == null) return 0;
        int damage = 0;
        if (field_7165 != null) {
            // Pulls the hooked entity a tenth of the way to the owner.
            class_243 e = field_7165.method_73189(), o = owner.method_73189();
            field_7165.setPosition(e.field_1352 + (o.field_1352 - e.field_1352) * 0.1, e.field_1351 + (o.field_1351 - e.field_1351) * 0.1,
                    e.field_1350 + (o.field_1350 - e.field_1350) * 0.1);
            damage = 3;
        } else if (!catchLoot.isEmpty()) {
            class_243 p = method_73189();
            for (class_1799 loot : catchLoot) {
                world.method_8649(new class_1542(world, p.field_1352, p.field_1351, p.field_1350, loot));
            }
            catchLoot.clear();
            damage = 1;
        }
        discard();
        return damage;
    }
}
