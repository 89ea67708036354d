/*
 * Creates three component types as static constants, each through register: the caller's lambda
 * gives a fresh builder the ToolLevelData or ToolMetadata codec, and the built type is registered
 * under the refined-enchanting namespace. TOOL_LEVEL and TOOL_METADATA also receive a packet
 * codec, while INTERNAL_XP gets only the persistent one.
 */
package com.obtenex.refinedenchanting.component;

import java.util.function.UnaryOperator;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public class ModDataComponentTypes {
    // Custom Tool Level data component
    public static final class_9331<ToolLevelData> TOOL_LEVEL = register(
        "tool_level",
        builder -> builder.method_57881(ToolLevelData.CODEC)
            .method_57882(ToolLevelData.PACKET_CODEC));

    // Internal tool XP data component for leveling tracking
    public static final class_9331<ToolLevelData> INTERNAL_XP = register(
        "internal_xp",
        builder -> builder.method_57881(ToolLevelData.CODEC));

    // Tool Metadata component for persistent key-value state
    public static final class_9331<ToolMetadata> TOOL_METADATA = register(
        "tool_metadata",
        builder -> builder.method_57881(ToolMetadata.CODEC)
            .method_57882(ToolMetadata.PACKET_CODEC));

    /**
     * The identifier is refined-enchanting:<name>, e.g. refined-enchanting:tool_level, and the
     * registry call's return value is handed back so each constant holds the registered type.
     */
    private static <T> class_9331<T> register(String name, UnaryOperator<class_9331.class_9332<T>> builderOperator) {
        return class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655("refined-enchanting", name),
            builderOperator.apply(class_9331.method_57873()).method_57880());
    }

    /**
     * Calling this empty method forces the class to initialize, which is what runs the register
     * calls in the field initializers.
     */
    public static void registerDataComponentTypes() {
        // Static initialization handles registration
    }
}
