/*
 * Holds a tool's level and total XP as an immutable record with a save codec and a packet codec.
 * addXp builds a new record whose level is recomputed from the summed XP by getLevelForXp, and
 * getXpForLevel inverts that curve to give the level thresholds that getNextLevelXp reports.
 */
package com.obtenex.refinedenchanting.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ToolLevelData(int level, long xp) {
    public static final ToolLevelData DEFAULT = new ToolLevelData(0, 0L);

    public static final Codec<ToolLevelData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("level").forGetter(ToolLevelData::level),
            Codec.LONG.fieldOf("xp").forGetter(ToolLevelData::xp)).apply(instance, ToolLevelData::new));

    public static final class_9139<class_9129, ToolLevelData> PACKET_CODEC = class_9139.method_56435(
            class_9135.field_48550, ToolLevelData::level,
            class_9135.field_48551, ToolLevelData::xp,
            ToolLevelData::new);

    public ToolLevelData addXp(long amount) {
        long newXp = this.xp + amount;
        int newLevel = getLevelForXp(newXp);
        return new ToolLevelData(newLevel, newXp);
    }

    public static int getLevelForXp(long xp) {
        // Example: 900 XP gives sqrt(9) = 3, while 899 gives about 2.998, which the cast truncates
        // to 2; negative XP yields NaN, which the cast turns into 0.
        return (int) Math.sqrt(xp / 100.0); // Leveling curve: level = sqrt(xp/100)
    }

    public static long getXpForLevel(int level) {
        if (level <= 0)
            return 0;
        // Level 3 needs 3 squared times 100 = 900 XP, the point where getLevelForXp first returns
        // 3.
        return (long) Math.pow(level, 2) * 100;
    }

    public long getNextLevelXp() {
        return getXpForLevel(this.level + 1);
    }
}
