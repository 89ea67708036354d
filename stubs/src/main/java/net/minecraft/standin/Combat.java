// Stand-in for the game's combat and fishing actions: spawning a mob, attacking, raising a shield, casting and reeling in a rod.
package net.minecraft.standin;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

public final class Combat {
    private Combat() {
    }

    /** Spawns a new entity of the type into the world at the position. */
    public static <T extends class_1309> T spawn(class_1299<T> type, class_1937 world, double x, double y, double z) {
        T entity = type.create(world);
        entity.setPosition(x, y, z);
        world.method_8649(entity);
        return entity;
    }

    /**
     * The attacker hits the target: its attack damage plus the flat attack damage of its main-hand
     * item; the damage source names the attacker.
     */
    public static boolean attack(class_1309 attacker, class_1309 target) {
        double damage = attacker.method_5996(class_5134.field_23721).getValue();
        class_9285 modifiers = attacker.method_6047().method_58694(class_9334.field_49636);
        if (modifiers != null) {
            for (class_9285.class_9287 entry : modifiers.comp_2393()) {
                if (entry.comp_2395().equals(class_5134.field_23721) && entry.comp_2396().operation() == class_1322.class_1323.ADD_VALUE)
                    damage += entry.comp_2396().comp_2449();
            }
        }
        class_1282 source = new class_1282(attacker instanceof class_1657 ? "player" : "mob", attacker);
        return target.method_64397((class_3218) target.method_73183(), source, (float) damage);
    }

    /** Uses the item in a hand: an item that blocks attacks (a shield) is raised and blocks hits. */
    public static void useItem(class_1309 entity, boolean offhand) {
        class_1799 stack = offhand ? entity.method_6079() : entity.method_6047();
        entity.setActiveItem(stack, stack.method_57826(class_9334.field_56396));
    }

    /** Uses a fishing rod (main hand first, then the offhand): casts a bobber, or reels in the one out and returns the rod damage. */
    public static int useRod(class_1657 player) {
        class_1799 rod = player.method_6047().method_31574(class_1802.field_8378) ? player.method_6047() : player.method_6079();
        if (!rod.method_31574(class_1802.field_8378)) return 0;
        class_1536 bobber = bobberOf(player);
        if (bobber != null) return bobber.method_6957(rod);
        bobber = new class_1536(player, player.method_73183());
        bobber.setPosition(player.method_23317(), player.method_23318(), player.method_23321() + 4);
        player.method_73183().method_8649(bobber);
        return 0;
    }

    /** The player's bobber out in the world, or null. */
    public static class_1536 bobberOf(class_1657 player) {
        for (var entity : player.method_73183().entities()) {
            if (entity instanceof class_1536 bobber && bobber.method_6947() == player) return bobber;
        }
        return null;
    }
}
