package com.obtenex.refinedenchanting.api;

import com.obtenex.refinedenchanting.component.ToolLevelData;
import com.obtenex.refinedenchanting.enchanting.EnchantmentCostManager;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_6880;

/**
 * Event bus for Refined Enchanting's tool leveling system.
 *
 * XP gain passes through two event phases:
 * <ol>
 *   <li>{@link #BEFORE_XP_GAIN} — cancellable; returns the XP amount to actually award</li>
 *   <li>{@link #AFTER_XP_GAIN} — notification after the XP was awarded</li>
 * </ol>
 *
 * <p>Follows the Fabric event pattern with array-backed events.</p>
 */
public final class ToolLevelingEvents {

    /**
     * Only a holder for static events, so it is never instantiated.
     */
    private ToolLevelingEvents() {}

    // -----------------------------------------------------------------------
    // BEFORE_XP_GAIN — cancellable gate for XP gain.
    // -----------------------------------------------------------------------

    /**
     * Fired before XP is added to a tool. Returning 0 (or a negative value)
     * cancels the gain entirely and short-circuits subsequent listeners. Returning
     * a different positive amount replaces the XP being awarded.
     */
    @FunctionalInterface
    public interface BeforeXpGain {
        /**
         * amount is the running value: the first listener gets the original amount and each later
         * listener gets the value returned before it.
         */
        long beforeXpGain(class_3222 player, class_1799 stack, long amount, class_2960 source);
    }

    /** Fired after a tool receives XP. */
    @FunctionalInterface
    public interface AfterXpGain {
        void afterXpGain(class_3222 player, class_1799 stack, long amount, class_2960 source);
    }

    /** Fired when a tool reaches a new level. */
    @FunctionalInterface
    public interface LevelUp {
        void onLevelUp(class_3222 player, class_1799 stack, int oldLevel, int newLevel);
    }

    /**
     * Fired before a tool's level is raised. Return {@code false} to cancel the level-up.
     */
    @FunctionalInterface
    public interface LevelUpPre {
        boolean onLevelUpPre(class_3222 player, class_1799 stack, int currentLevel, int nextLevel);
    }

    /** Fired when a tool reaches its maximum level. */
    @FunctionalInterface
    public interface MaxLevelReached {
        void onMaxLevelReached(class_3222 player, class_1799 stack, int maxLevel);
    }

    // -----------------------------------------------------------------------
    // Tool eligibility query
    // -----------------------------------------------------------------------

    public enum Eligibility { ALLOW, DENY, DEFAULT }

    /**
     * Fired to determine whether an item should be treated as a levelable tool.
     * Third-party mods can return {@link Eligibility#ALLOW} to make tools levelable,
     * or {@link Eligibility#DENY} to exclude specific tools they manage separately.
     *
     * Return {@link Eligibility#DEFAULT} to defer to the default fallback logic.
     */
    @FunctionalInterface
    public interface IsEligible {
        Eligibility isEligible(class_1799 stack);
    }

    /** Fired on tick for levelable tools held by a living entity. */
    @FunctionalInterface
    public interface ToolTick {
        void onTick(class_1309 entity, class_1799 stack, ToolLevelData data);
    }

    // -----------------------------------------------------------------------
    // Enchanting-lifecycle hooks for third-party addons
    // -----------------------------------------------------------------------

    /** Fired when an enchantment is applied. */
    @FunctionalInterface
    public interface OnEnchant {
        /**
         * cost is passed for information; the return type is void, so listeners cannot change it
         * here.
         */
        void onEnchant(class_3222 player, class_1799 stack,
                       class_6880<class_1887> enchant, int level,
                       EnchantmentCostManager.Cost cost);
    }

    /**
     * Fired during the enchantment eligibility check.
     * Return {@link Eligibility#DENY} to reject the enchantment,
     * {@link Eligibility#ALLOW} to explicitly permit it,
     * or {@link Eligibility#DEFAULT} to pass to the next handler.
     */
    @FunctionalInterface
    public interface EnchantmentEligibility {
        Eligibility checkEligibility(class_3222 player, class_1799 stack,
                                     class_6880<class_1887> enchant, int level);
    }

    /** Fired when the enchantment cost is calculated. Hooks can modify or replace the cost. */
    @FunctionalInterface
    public interface CalculateEnchantmentCost {
        EnchantmentCostManager.Cost modifyCost(class_3222 player, class_1799 stack,
                                               class_6880<class_1887> enchant, int level,
                                               EnchantmentCostManager.Cost currentCost);
    }

    /**
     * Fired to collect XP multipliers. All returned multipliers are multiplied
     * together.
     */
    @FunctionalInterface
    public interface XpMultiplier {
        /**
         * Return 1 to leave XP unaffected, because the result is multiplied into the others.
         */
        float getMultiplier(class_3222 player, class_1799 stack, class_2960 source);
    }

    // -----------------------------------------------------------------------
    // Tooltip infusion
    // -----------------------------------------------------------------------

    /**
     * Fired when building a tool's tooltip, allowing third-party addons to
     * inject additional lines into the tooltip.
     */
    @FunctionalInterface
    public interface TooltipInfuser {
        /**
         * lines is one shared list, so each listener sees what earlier listeners added.
         */
        void infuseTooltip(class_1799 stack, List<class_2561> lines, class_1792.class_9635 context);
    }

    // -----------------------------------------------------------------------
    // Wholesale tool-behavior override
    // -----------------------------------------------------------------------

    /**
     * Fired to let third-party mods override how XP is handled for specific
     * tools. Return {@link Eligibility#DENY}, {@link Eligibility#ALLOW}, or
     * {@link Eligibility#DEFAULT} to defer to the next handler.
     */
    @FunctionalInterface
    public interface ToolBehaviorOverride {
        /**
         * Unlike BEFORE_XP_GAIN, this gives a three-way answer and does not change the amount.
         */
        Eligibility shouldHandleXp(class_3222 player, class_1799 stack, long amount, class_2960 source);
    }

    // -----------------------------------------------------------------------
    // Prestige lifecycle hooks
    // -----------------------------------------------------------------------

    /**
     * Fired before prestige reset. Return {@code false} to cancel the prestige.
     */
    @FunctionalInterface
    public interface BeforePrestige {
        boolean onBeforePrestige(class_3222 player, class_1799 stack);
    }

    /** Fired after a prestige reset. */
    @FunctionalInterface
    public interface AfterPrestige {
        void onAfterPrestige(class_3222 player, class_1799 stack);
    }

    // -----------------------------------------------------------------------
    // Event instances
    // -----------------------------------------------------------------------

    public static final Event<BeforeXpGain> BEFORE_XP_GAIN = EventFactory.createArrayBacked(
            BeforeXpGain.class,
            callbacks -> (player, stack, amount, source) -> {
                // With no listeners the incoming amount is returned unchanged, even when it is
                // already zero or negative.
                long current = amount;
                for (BeforeXpGain callback : callbacks) {
                    current = callback.beforeXpGain(player, stack, current, source);
                    // A zero or negative result stops the chain and is returned as exactly 0. For
                    // example, 10 goes to A, which returns 20; B returns -5; the result is 0 and C
                    // is never called.
                    if (current <= 0) return 0;
                }
                return current;
            }
    );

    public static final Event<AfterXpGain> AFTER_XP_GAIN = EventFactory.createArrayBacked(
            AfterXpGain.class,
            callbacks -> (player, stack, amount, source) -> {
                // A notification only: every listener runs in registration order and none can
                // change the amount.
                for (AfterXpGain callback : callbacks) {
                    callback.afterXpGain(player, stack, amount, source);
                }
            }
    );

    /**
     * A notification only: every listener runs and none can stop the level change.
     */
    public static final Event<LevelUp> LEVEL_UP = EventFactory.createArrayBacked(
            LevelUp.class,
            callbacks -> (player, stack, oldLevel, newLevel) -> {
                for (LevelUp callback : callbacks) {
                    callback.onLevelUp(player, stack, oldLevel, newLevel);
                }
            }
    );

    public static final Event<LevelUpPre> LEVEL_UP_PRE = EventFactory.createArrayBacked(
            LevelUpPre.class,
            callbacks -> (player, stack, currentLevel, nextLevel) -> {
                // The first false vetoes the level-up and skips the remaining listeners. With no
                // listeners the level-up is allowed.
                for (LevelUpPre callback : callbacks) {
                    if (!callback.onLevelUpPre(player, stack, currentLevel, nextLevel)) return false;
                }
                return true;
            }
    );

    public static final Event<MaxLevelReached> MAX_LEVEL_REACHED = EventFactory.createArrayBacked(
            MaxLevelReached.class,
            callbacks -> (player, stack, maxLevel) -> {
                for (MaxLevelReached callback : callbacks) {
                    callback.onMaxLevelReached(player, stack, maxLevel);
                }
            }
    );

    public static final Event<IsEligible> IS_ELIGIBLE = EventFactory.createArrayBacked(
            IsEligible.class,
            callbacks -> stack -> {
                // The first listener that answers anything other than DEFAULT decides, and later
                // listeners are not asked. Registration order therefore sets precedence when mods
                // disagree.
                for (IsEligible callback : callbacks) {
                    Eligibility result = callback.isEligible(stack);
                    if (result != Eligibility.DEFAULT) return result;
                }
                // DEFAULT here means either no listener had an opinion or there are no listeners,
                // and the caller's fallback applies.
                return Eligibility.DEFAULT;
            }
    );

    public static final Event<ToolTick> TOOL_TICK = EventFactory.createArrayBacked(
            ToolTick.class,
            callbacks -> (entity, stack, data) -> {
                for (ToolTick callback : callbacks) {
                    callback.onTick(entity, stack, data);
                }
            }
    );

    public static final Event<OnEnchant> ON_ENCHANT = EventFactory.createArrayBacked(
            OnEnchant.class,
            callbacks -> (player, stack, enchant, level, cost) -> {
                for (OnEnchant callback : callbacks) {
                    callback.onEnchant(player, stack, enchant, level, cost);
                }
            }
    );

    public static final Event<EnchantmentEligibility> ENCHANTMENT_ELIGIBILITY = EventFactory.createArrayBacked(
            EnchantmentEligibility.class,
            callbacks -> (player, stack, enchant, level) -> {
                // Same first-non-DEFAULT rule as IS_ELIGIBLE: an earlier ALLOW hides a later DENY.
                for (EnchantmentEligibility callback : callbacks) {
                    Eligibility result = callback.checkEligibility(player, stack, enchant, level);
                    if (result != Eligibility.DEFAULT) return result;
                }
                return Eligibility.DEFAULT;
            }
    );

    public static final Event<CalculateEnchantmentCost> CALCULATE_ENCHANTMENT_COST = EventFactory.createArrayBacked(
            CalculateEnchantmentCost.class,
            callbacks -> (player, stack, enchant, level, currentCost) -> {
                // The cost is chained: each listener receives the previous listener's result
                // rather than the original. With no listeners currentCost comes back unchanged.
                EnchantmentCostManager.Cost cost = currentCost;
                for (CalculateEnchantmentCost callback : callbacks) {
                    cost = callback.modifyCost(player, stack, enchant, level, cost);
                }
                return cost;
            }
    );

    public static final Event<XpMultiplier> XP_MULTIPLIER = EventFactory.createArrayBacked(
            XpMultiplier.class,
            callbacks -> (player, stack, source) -> {
                // Starts at 1 so that no listeners means no change to XP.
                float multiplier = 1f;
                for (XpMultiplier callback : callbacks) {
                    // Factors compound. For example, 1.5 and 2.0 give 3.0, and one listener
                    // returning 0 makes the whole product 0 whatever the others return.
                    multiplier *= callback.getMultiplier(player, stack, source);
                }
                return multiplier;
            }
    );

    public static final Event<TooltipInfuser> TOOLTIP_INFUSER = EventFactory.createArrayBacked(
            TooltipInfuser.class,
            callbacks -> (stack, lines, context) -> {
                for (TooltipInfuser callback : callbacks) {
                    callback.infuseTooltip(stack, lines, context);
                }
            }
    );

    public static final Event<ToolBehaviorOverride> TOOL_BEHAVIOR_OVERRIDE = EventFactory.createArrayBacked(
            ToolBehaviorOverride.class,
            callbacks -> (player, stack, amount, source) -> {
                // Same first-non-DEFAULT rule, and DEFAULT comes back when no listener claims the
                // tool.
                for (ToolBehaviorOverride callback : callbacks) {
                    Eligibility result = callback.shouldHandleXp(player, stack, amount, source);
                    if (result != Eligibility.DEFAULT) return result;
                }
                return Eligibility.DEFAULT;
            }
    );

    public static final Event<BeforePrestige> BEFORE_PRESTIGE = EventFactory.createArrayBacked(
            BeforePrestige.class,
            callbacks -> (player, stack) -> {
                // Any single false cancels the prestige and skips the remaining listeners. With no
                // listeners the prestige proceeds.
                for (BeforePrestige callback : callbacks) {
                    if (!callback.onBeforePrestige(player, stack)) return false;
                }
                return true;
            }
    );

    public static final Event<AfterPrestige> AFTER_PRESTIGE = EventFactory.createArrayBacked(
            AfterPrestige.class,
            callbacks -> (player, stack) -> {
                // Runs every listener in order with no way to cancel.
                for (AfterPrestige callback : callbacks) {
                    callback.onAfterPrestige(player, stack);
                }
            }
    );
}
