/*
 * Server-to-client notice carrying one int level. The codec writes and reads only that int, and
 * the client receiver uses it to pick the overlay level and the colour set whose sound it plays.
 */
package com.obtenex.refinedenchanting.networking;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LevelUpPayload(int newLevel) implements class_8710 {
    public static final class_8710.class_9154<LevelUpPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("refined-enchanting", "level_up"));
    public static final class_9139<class_9129, LevelUpPayload> CODEC = class_9139.method_56437((buf, payload) -> buf.method_53002(payload.newLevel()), buf -> new LevelUpPayload(buf.readInt()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
