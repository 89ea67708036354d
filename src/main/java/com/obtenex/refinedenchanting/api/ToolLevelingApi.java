package com.obtenex.refinedenchanting.api;

import com.obtenex.refinedenchanting.api.strategy.DefaultToolLevelStrategy;
import com.obtenex.refinedenchanting.api.strategy.ToolLevelStrategy;
import com.obtenex.refinedenchanting.component.ModDataComponentTypes;
import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.networking.LevelUpPayload;
import com.obtenex.refinedenchanting.networking.XpFloatingPayload;
import com.obtenex.refinedenchanting.networking.XpGainPayload;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * Main API for tool leveling in Refined Enchanting.
 * Allows third-party mods to interact with tool levels, grant XP, and hook into
 * leveling behaviors.
 */
public final class ToolLevelingApi {
    /**
     * Players listed here get no level-up packet; players not listed have notifications on.
     */
    private static final Set<UUID> IGNORED_PLAYERS = new HashSet<>();
    private static ToolLevelStrategy globalStrategy = new DefaultToolLevelStrategy();
    /**
     * Keyed by item, so every stack of one item shares its strategy, which overrides
     * globalStrategy.
     */
    private static final Map<class_1792, ToolLevelStrategy> ITEM_STRATEGIES = new HashMap<>();

    private ToolLevelingApi() {
    }

    /**
     * Sets the global tool leveling strategy.
     * 
     * @param strategy The strategy to use.
     */
    public static void setStrategy(ToolLevelStrategy strategy) {
        globalStrategy = strategy;
    }

    /**
     * Registers a custom strategy for a specific item.
     * 
     * @param item     The item.
     * @param strategy The strategy.
     */
    public static void registerStrategy(class_1792 item, ToolLevelStrategy strategy) {
        // A later registration for the same item replaces the earlier one.
        ITEM_STRATEGIES.put(item, strategy);
    }

    /**
     * Gets the active leveling strategy for an item.
     * 
     * @param stack The item stack.
     */
    public static ToolLevelStrategy getStrategy(class_1799 stack) {
        ToolLevelStrategy itemStrategy = ITEM_STRATEGIES.get(stack.method_7909());
        if (itemStrategy != null) {
            return itemStrategy;
        }
        return globalStrategy;
    }

    /**
     * Checks if an item stack is eligible to be leveled.
     * 
     * @param stack The item stack.
     * @return true if eligible.
     */
    public static boolean isEligible(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        // ALLOW and DENY from listeners win outright; any other result falls through to the
        // component checks.
        ToolLevelingEvents.Eligibility result = ToolLevelingEvents.IS_ELIGIBLE.invoker().isEligible(stack);
        if (result == ToolLevelingEvents.Eligibility.ALLOW) {
            return true;
        }
        if (result == ToolLevelingEvents.Eligibility.DENY) {
            return false;
        }
        // Without an override, a stack qualifies if it has any one of these four components.
        return stack.method_57826(class_9334.field_50077) ||
                stack.method_57826(class_9334.field_55878) ||
                stack.method_57826(class_9334.field_53695) ||
                stack.method_57826(class_9334.field_56396);
    }

    /**
     * Gets the total leveling XP of an item stack.
     * 
     * @param stack The item stack.
     * @return The XP.
     */
    public static long getXp(class_1799 stack) {
        // Reads TOOL_LEVEL, which under ON_LEVEL_UP can lag behind the XP kept in INTERNAL_XP.
        return getData(stack).xp();
    }

    /**
     * Gets the current level of an item stack.
     * 
     * @param stack The item stack.
     * @return The level.
     */
    public static int getLevel(class_1799 stack) {
        return getData(stack).level();
    }

    /**
     * Gets the global max level.
     */
    public static int getGlobalMaxLevel() {
        // A fixed cap; getMaxLevel returns this for every stack.
        return 30;
    }

    /**
     * Gets the effective max level for a specific stack.
     * 
     * @param stack The item stack.
     */
    public static int getMaxLevel(class_1799 stack) {
        return getGlobalMaxLevel();
    }

    public static boolean isMaxed(class_1799 stack) {
        // Empty or ineligible stacks count as maxed, so callers treat them as unable to progress.
        if (stack.method_7960() || !isEligible(stack)) {
            return true;
        }
        return getLevel(stack) >= getMaxLevel(stack);
    }

    /**
     * Enables or disables level-up notifications for a specific player.
     * 
     * @param playerUuid The UUID of the player.
     * @param enabled    Whether notifications should be enabled.
     */
    public static void setNotificationsEnabled(UUID playerUuid, boolean enabled) {
        if (enabled) {
            IGNORED_PLAYERS.remove(playerUuid);
        } else {
            IGNORED_PLAYERS.add(playerUuid);
        }
    }

    /**
     * Checks if a player has level-up notifications enabled.
     * 
     * @param playerUuid The UUID of the player.
     */
    public static boolean areNotificationsEnabled(UUID playerUuid) {
        return !IGNORED_PLAYERS.contains(playerUuid);
    }

    /**
     * Convenience overload to add XP without position or custom source.
     * Defaults to the generic source and spawnFloating:true.
     */
    public static void addXp(@Nullable class_3222 player, class_1799 stack, long amount) {
        addXp(player, stack, amount, null, XpSources.GENERIC, true, false);
    }

    /**
     * Convenience overload that includes a position (for floating XP text).
     * Defaults to the generic source and spawnFloating:true.
     */
    public static void addXp(@Nullable class_3222 player, class_1799 stack, long amount,
            @Nullable class_243 pos) {
        addXp(player, stack, amount, pos, XpSources.GENERIC, true, false);
    }

    /**
     * Convenience overload that includes a position and a custom source.
     * Defaults to spawnFloating:true.
     */
    public static void addXp(@Nullable class_3222 player, class_1799 stack, long amount,
            @Nullable class_243 pos, class_2960 source) {
        addXp(player, stack, amount, pos, source, true, false);
    }

    /**
     * Convenience overload that provides custom source and control over floating
     * text spawning.
     */
    public static void addXp(@Nullable class_3222 player, class_1799 stack, long amount,
            @Nullable class_243 pos, class_2960 source, boolean spawnFloating) {
        addXp(player, stack, amount, pos, source, spawnFloating, false);
    }

    /**
     * Adds XP to an item stack and syncs with the player.
     * Performs eligibility checks and calls the level-up hook if applicable.
     * <p>
     * Events are triggered in the following order:
     * 1. {@link ToolLevelingEvents#TOOL_BEHAVIOR_OVERRIDE} - Explicit API override
     * 2. {@link ToolLevelingEvents#XP_MULTIPLIER} - Apply XP multipliers
     * 3. {@link ToolLevelingEvents#BEFORE_XP_GAIN} - Final cancellation check
     * </p>
     *
     * @param player        The player (can be null if stack is handled manually
     *                      without player).
     * @param stack         The item stack.
     * @param amount        The amount of XP to add.
     * @param pos           The position to show floating text (null to disable).
     * @param source        The source identifier of the XP gain.
     * @param spawnFloating Whether to allow spawning floating text.
     * @param forceFloating Whether to show floating text even when the tool was
     *                      already maxed.
     */
    public static void addXp(@Nullable class_3222 player, class_1799 stack, long amount,
            @Nullable class_243 pos, class_2960 source, boolean spawnFloating, boolean forceFloating) {
        // Zero and negative amounts are dropped before any event fires.
        if (!isEligible(stack) || amount <= 0) {
            return;
        }

        // 1. Check explicit override events to bypass/customize behavior
        ToolLevelingEvents.Eligibility override = ToolLevelingEvents.TOOL_BEHAVIOR_OVERRIDE.invoker()
                .shouldHandleXp(player, stack, amount, source);
        // Only DENY stops here; ALLOW and any other result take the same path.
        if (override == ToolLevelingEvents.Eligibility.DENY) {
            return;
        }

        // 2. Check XP Multipliers
        float multiplier = ToolLevelingEvents.XP_MULTIPLIER.invoker().getMultiplier(player, stack, source);
        // Truncated toward zero: 3 XP at 1.5 gives 4, and 1 XP at 0.5 gives 0, which the check
        // below drops unless BEFORE_XP_GAIN raises it.
        long multipliedAmount = (long) (amount * multiplier);

        // 3. Before XP Gain final cancellation check
        long modifiedAmount = ToolLevelingEvents.BEFORE_XP_GAIN.invoker().beforeXpGain(player, stack, multipliedAmount,
                source);
        if (modifiedAmount <= 0) {
            return;
        }

        // Starts from INTERNAL_XP, because under ON_LEVEL_UP it can be ahead of TOOL_LEVEL.
        ToolLevelData oldData = getInternalData(stack);
        long newTotalXp = oldData.xp() + modifiedAmount;

        ToolLevelStrategy strategy = getStrategy(stack);
        int newLevel = strategy.getLevel(newTotalXp, stack);

        // Enforce specific max level
        int maxLevel = getMaxLevel(stack);
        // Only the level is clamped; total XP keeps growing past the cap.
        if (newLevel > maxLevel) {
            newLevel = maxLevel;
            // Level capped but we continue to add internal XP
        }

        ToolLevelData newData = new ToolLevelData(newLevel, newTotalXp);
        // INTERNAL_XP is always updated; TOOL_LEVEL only on a level-up or under ALWAYS.
        stack.method_57379(ModDataComponentTypes.INTERNAL_XP, newData);

        SyncPolicy policy = getSyncPolicy();
        // Compared against the capped level, so a maxed tool never counts as leveling up again.
        boolean shouldLevelUp = newLevel > oldData.level();

        if (shouldLevelUp || policy == SyncPolicy.ALWAYS) {
            stack.method_57379(ModDataComponentTypes.TOOL_LEVEL, newData);
        }

        if (shouldLevelUp) {
            boolean canLevelUp = true;
            // Fires PRE and LEVEL_UP once per level crossed, so 4 to 7 fires for 5, 6 and 7. The
            // first PRE that returns false stops at the level before it, and LEVEL_UP calls
            // already made stay made.
            for (int l = oldData.level() + 1; l <= newLevel; l++) {
                if (ToolLevelingEvents.LEVEL_UP_PRE.invoker().onLevelUpPre(player, stack, l - 1, l)) {
                    ToolLevelingEvents.LEVEL_UP.invoker().onLevelUp(player, stack, l - 1, l);
                } else {
                    newLevel = l - 1;
                    canLevelUp = false;
                    break;
                }
            }

            if (!canLevelUp) {
                // Leveling was cancelled mid-way, adjust XP and level to be capped at last
                // successful level
                long cappedXp = strategy.getXpForLevel(newLevel, stack);
                stack.method_57379(ModDataComponentTypes.INTERNAL_XP, new ToolLevelData(newLevel, cappedXp));
                // Written whatever the policy, so both components agree after a cancel.
                stack.method_57379(ModDataComponentTypes.TOOL_LEVEL, new ToolLevelData(newLevel, cappedXp));
            }

            // Fires only when this call reaches max from below with no cancellation.
            if (canLevelUp && newLevel == maxLevel && oldData.level() < maxLevel) {
                ToolLevelingEvents.MAX_LEVEL_REACHED.invoker().onMaxLevelReached(player, stack, maxLevel);
            }

            // After a cancel on the first level, newLevel equals the old level, and this check
            // stops the packet.
            if (player != null && areNotificationsEnabled(player.method_5667()) && newLevel > oldData.level()) {
                ServerPlayNetworking.send(player, new LevelUpPayload(newLevel));
            }
        }

        // Fires even when a level-up was cancelled, with the full amount before any XP was capped.
        ToolLevelingEvents.AFTER_XP_GAIN.invoker().afterXpGain(player, stack, modifiedAmount, source);

        if (player != null) {
            // Uses the level before this gain, so the gain that reaches max still sends feedback.
            boolean isMaxed = oldData.level() >= maxLevel;
            if (!isMaxed) {
                ServerPlayNetworking.send(player, new XpGainPayload((int) modifiedAmount));
            }
            // Needs a position and spawnFloating; for a tool already at max it shows only with
            // forceFloating.
            if (pos != null && spawnFloating && (!isMaxed || forceFloating)) {
                ServerPlayNetworking.send(player,
                        new XpFloatingPayload((int) modifiedAmount, pos.field_1352, pos.field_1351, pos.field_1350));
            }
        }
    }

    /**
     * Forcefully sets a tool's level to a specific value.
     * <p>
     * <b>WARNING:</b> This bypasses all events, multipliers, and hook checks.
     * Use {@link #addXp} for normal gameplay progression.
     *
     * @param player The player for syncing, can be null.
     * @param stack  The tool item stack.
     * @param level  The target level.
     */
    public static void setLevelUnsafe(@Nullable class_3222 player, class_1799 stack, int level) {
        if (!isEligible(stack)) {
            return;
        }

        ToolLevelData oldData = getData(stack);
        // Clamped to 0..max, so 45 becomes 30 and -3 becomes 0.
        int clampedLevel = Math.max(0, Math.min(level, getMaxLevel(stack)));

        ToolLevelStrategy strategy = getStrategy(stack);
        // XP is set to the level's threshold, dropping any progress within the level.
        long baseLevelXp = strategy.getXpForLevel(clampedLevel, stack);

        stack.method_57379(ModDataComponentTypes.TOOL_LEVEL, new ToolLevelData(clampedLevel, baseLevelXp));
        stack.method_57379(ModDataComponentTypes.INTERNAL_XP, new ToolLevelData(clampedLevel, baseLevelXp));

        // Notifies only when the level rises above the TOOL_LEVEL value.
        if (clampedLevel > oldData.level() && player != null &&
                ToolLevelingApi.areNotificationsEnabled(player.method_5667())) {
            ServerPlayNetworking.send(player, new LevelUpPayload(clampedLevel));
        }
    }

    /**
     * Gets the internal leveling data (level + xp).
     * 
     * @param stack The item stack.
     */
    public static ToolLevelData getData(class_1799 stack) {
        // Falls back to ToolLevelData.DEFAULT when the stack has no TOOL_LEVEL component.
        return stack.method_58695(ModDataComponentTypes.TOOL_LEVEL, ToolLevelData.DEFAULT);
    }

    /**
     * Gets the full internal XP and Level Data.
     * Falls back to the TOOL_LEVEL data when no internal XP data is present.
     * 
     * @param stack The item stack.
     */
    public static ToolLevelData getInternalData(class_1799 stack) {
        if (stack.method_57826(ModDataComponentTypes.INTERNAL_XP)) {
            return stack.method_58694(ModDataComponentTypes.INTERNAL_XP);
        }
        return getData(stack);
    }

    /**
     * Prestige a tool, resetting its level and XP to zero.
     * Requires the tool to be at its maximum level.
     *
     * @param player The player performing the prestige.
     * @param stack  The item stack to prestige.
     * @return true if the tool was successfully prestiged.
     */
    public static boolean prestigeTool(class_3222 player, class_1799 stack) {
        if (!isEligible(stack)) {
            return false;
        }

        int currentLevel = getLevel(stack);
        int maxLevel = getMaxLevel(stack);

        // Checks the TOOL_LEVEL level, which addXp never raises above the cap.
        if (currentLevel < maxLevel) {
            return false;
        }

        // A listener returning false cancels before anything changes.
        if (!ToolLevelingEvents.BEFORE_PRESTIGE.invoker().onBeforePrestige(player, stack)) {
            return false;
        }

        // Reset leveling data
        ToolLevelData defaultData = new ToolLevelData(0, 0L);
        // Both components must be reset; if INTERNAL_XP kept its old XP, the next addXp would
        // start from it and restore the old level.
        stack.method_57379(ModDataComponentTypes.TOOL_LEVEL, defaultData);
        stack.method_57379(ModDataComponentTypes.INTERNAL_XP, defaultData);

        ToolLevelingEvents.AFTER_PRESTIGE.invoker().onAfterPrestige(player, stack);

        return true;
    }

    /**
     * Gets the current sync policy.
     */
    public static SyncPolicy getSyncPolicy() {
        // Matched case-insensitively, so "on_level_up" works. Because it is read on every call, a
        // config change applies on the next gain.
        String policyStr = GeneralConfig.getString("sync.policy", "ALWAYS")
                .toUpperCase();
        try {
            return SyncPolicy.valueOf(policyStr);
        } catch (Exception e) {
            return SyncPolicy.ALWAYS;
        }
    }
}
