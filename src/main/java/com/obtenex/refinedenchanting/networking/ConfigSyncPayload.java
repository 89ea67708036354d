/*
 * Sends the server's tooltip badge colour sets, a flat string-to-string settings map and the
 * compatibility override map to a client in one packet. COLOR_SET_CODEC writes each BadgeColorSet
 * as eight ints and then a string. CODEC chains a list of those, a map of string pairs and a map
 * from identifier to identifier list, in record component order, and rebuilds the record with its
 * canonical constructor.
 */
package com.obtenex.refinedenchanting.networking;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.obtenex.refinedenchanting.config.TooltipConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ConfigSyncPayload(
        List<TooltipConfig.BadgeColorSet> colorSets,
        Map<String, String> generalData,
        Map<class_2960, List<class_2960>> compatibilityOverrides
) implements class_8710 {
    public static final class_8710.class_9154<ConfigSyncPayload> ID = new class_8710.class_9154<>(RefinedEnchanting.id("config_sync"));

    /**
     * The writer's field order and the reader's read order must stay in step: minLevel, maxLevel,
     * the six colours, then soundEventId. Moving one field on only one side shifts every later
     * value.
     */
    public static final class_9139<class_9129, TooltipConfig.BadgeColorSet> COLOR_SET_CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_53002(value.minLevel);
                buf.method_53002(value.maxLevel);
                buf.method_53002(value.mainColor);
                buf.method_53002(value.lightColor);
                buf.method_53002(value.darkColor);
                buf.method_53002(value.textColor);
                buf.method_53002(value.shadowColor);
                buf.method_53002(value.secondaryColor);
                buf.method_10814(value.soundEventId);
            },
            buf -> new TooltipConfig.BadgeColorSet(
                    buf.readInt(), buf.readInt(),
                    buf.readInt(), buf.readInt(), buf.readInt(),
                    buf.readInt(), buf.readInt(), buf.readInt(),
                    buf.method_19772()
            )
    );

    /**
     * Both maps are rebuilt with HashMap::new, so entry order is not kept across the wire.
     */
    public static final class_9139<class_9129, ConfigSyncPayload> CODEC = class_9139.method_56436(
            COLOR_SET_CODEC.method_56433(class_9135.method_56363()),
            ConfigSyncPayload::colorSets,
            class_9135.method_56377(HashMap::new, class_9135.field_48554, class_9135.field_48554),
            ConfigSyncPayload::generalData,
            class_9135.method_56377(HashMap::new, class_2960.field_48267, class_2960.field_48267.method_56433(class_9135.method_56363())),
            ConfigSyncPayload::compatibilityOverrides,
            ConfigSyncPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
