package com.obtenex.refinedenchanting.api;

import net.minecraft.class_2960;

/**
 * Well-known experience source identifiers for the built-in Refined Enchanting
 * XP contributions. Use these with {@link ToolLevelingEvents#BEFORE_XP_GAIN}
 * to cancel or modify XP gain based on what triggered it.
 *
 * <p>Mods that add their own XP to tools should use namespaced identifiers
 * that follow this pattern.</p>
 */
public final class XpSources {
    /**
     * Only a holder for identifier constants.
     */
    private XpSources() {}

    /**
     * All built-in sources share the refined-enchanting namespace. Third-party sources should use
     * their own namespace, so their paths can never collide with these.
     */
    public static final class_2960 GENERIC = class_2960.method_60655("refined-enchanting", "generic");
    public static final class_2960 MINING = class_2960.method_60655("refined-enchanting", "mining");
    public static final class_2960 COMBAT = class_2960.method_60655("refined-enchanting", "combat");
    public static final class_2960 SHIELD_BLOCK = class_2960.method_60655("refined-enchanting", "shield_block");
    public static final class_2960 FARMING = class_2960.method_60655("refined-enchanting", "farming");
    public static final class_2960 FISHING = class_2960.method_60655("refined-enchanting", "fishing");
    public static final class_2960 COMMAND = class_2960.method_60655("refined-enchanting", "command");
}
