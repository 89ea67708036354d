/*
 * Awards tool-leveling XP when a player breaks a block, through a handler registered on the
 * after-break event. Each break passes two gates, and GeneralConfig can switch off either one. The
 * tool-action gate needs a mature crop for a hoe and otherwise needs stack.method_7951 to accept
 * the state. The anti-exploit gate checks BlockTracker's record of player-placed positions. XP
 * comes from XpWeightRegistry as harvest XP or block weight; the held stack gets all of it, and
 * each eligible item in the filtered equipment slots gets a tenth (at least 1).
 */
package com.obtenex.refinedenchanting.event;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.XpSources;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.registry.XpWeightRegistry;
import com.obtenex.refinedenchanting.security.BlockTracker;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_9334;

@SuppressWarnings("null")
public class ToolLevelEvents {
    public static void registerEvents() {
        PlayerBlockBreakEvents.AFTER.register(ToolLevelEvents::onBlockBroken);
    }

    private static void onBlockBroken(class_1937 world, class_1657 player, class_2338 pos, class_2680 state,
            class_2586 blockEntity) {
        // The serverPlayer binding is needed later for slot lookups and addXp, so breaks by any
        // other kind of player end here.
        if (world.method_8608() || !(player instanceof class_3222 serverPlayer))
            return;

        class_1799 stack = player.method_6047();
        if (!ToolLevelingApi.isEligible(stack))
            return;

        // Determine if this is a valid "Crop Harvest" action
        boolean isHoe = stack.method_57826(class_9334.field_50077) && stack.method_7909() instanceof class_1794;
        boolean isCrop = state.method_26164(class_3481.field_20341);

        // GATEKEEPER: Tool type validation
        if (GeneralConfig.getBoolean("validation.tool_action.enabled", true)) {
            if (isHoe && isCrop) {
                // Hoe: Must be fully grown (Mature)
                boolean isMature = true;
                if (state.method_26204() instanceof class_2302 cropBlock) {
                    isMature = cropBlock.method_9825(state);
                    if (!isMature) {
                        RefinedEnchanting.LOGGER.info("[XP Blocked] Crop not mature.");
                        return;
                    }
                } else {
                    // Generic Property: Handle many modded crops that use "age" without extending
                    // CropBlock
                    class_2769<?> ageProperty = state.method_26204().method_9595().method_11663("age");
                    if (ageProperty instanceof class_2758 intProperty) {
                        int currentAge = state.method_11654(intProperty);
                        int maxAge = intProperty.method_11898().stream().mapToInt(v -> v).max().orElse(0);
                        isMature = currentAge >= maxAge;
                        if (!isMature) {
                            RefinedEnchanting.LOGGER.info("[XP Blocked] Crop not mature (Age: {}/{}).", currentAge,
                                    maxAge);
                            return; // Only return if we actually definitely know it's NOT mature
                        }
                    }
                }
            } else {
                // Other tools: Must be "Correct Tool"
                if (!stack.method_7951(state)) {
                    RefinedEnchanting.LOGGER.info("[XP Blocked] Tool {} not suitable for block {}.", stack.method_7909(),
                            state.method_26204());
                    return;
                }
            }
        }

        // GATEKEEPER: Anti-Exploit
        if (world.method_22350(pos) instanceof class_2818 chunk) {
            boolean playerPlaced = BlockTracker.isPlayerPlaced(chunk, pos);
            // The mark is cleared on every break, including breaks that then earn XP or that
            // happen with the gate off, so a later block at this position counts as unplaced
            // unless it is marked again.
            BlockTracker.removePlaced(chunk, pos);

            // Only block anti-exploit for non-crop blocks (mining). For harvests, we want
            // to allow re-planting/farming.
            if (GeneralConfig.getBoolean("validation.anti_exploit.enabled", true) && playerPlaced && !isCrop) {
                RefinedEnchanting.LOGGER.info(
                        "[Anti-Exploit] Blocked XP for {} at {} (player-placed). To test XP, break natural blocks!",
                        player.method_5477().getString(), pos);
                return;
            }
        }

        long xpGain;
        class_2960 source;

        // The source is farming only for a hoe on a crop; a crop broken with another tool earns
        // mining weight.
        if (isHoe && isCrop) {
            // Harvest XP
            xpGain = XpWeightRegistry.getHarvestXp(state);
            source = XpSources.FARMING;
        } else {
            // Fallback to standard mining/breaking XP
            xpGain = XpWeightRegistry.getWeight(world, pos, state);
            source = XpSources.MINING;
        }

        // Zero or negative values stop here, before the equipment scan and before any XP is added.
        if (xpGain <= 0) {
            RefinedEnchanting.LOGGER.info("[XP Blocked] Weight for {} is 0.", state.method_26204());
            return;
        }
        class_243 centerPos = class_243.method_24953(pos);
        // The equipment scan runs only when the held stack is maxed. It stops at the first
        // eligible, unmaxed item in a slot that passes the same filter as the share loop below.
        boolean anyNeedsXp = !ToolLevelingApi.isMaxed(stack);
        if (!anyNeedsXp) {
            for (class_1304 slot : class_1304.values()) {
                if (slot.method_46643() || slot == class_1304.field_6171) {
                    class_1799 armor = serverPlayer.method_6118(slot);
                    if (!armor.method_7960() && ToolLevelingApi.isEligible(armor) && !ToolLevelingApi.isMaxed(armor)) {
                        anyNeedsXp = true;
                        break;
                    }
                }
            }
        }

        // anyNeedsXp: whether the tool or any worn armor can still gain XP
        ToolLevelingApi.addXp(serverPlayer, stack, xpGain, centerPos, source, true, anyNeedsXp);

        // Share 10% (at least 1) with eligible armor
        long armorShare = Math.max(1, (long) (xpGain * 0.1));
        // Each eligible item in a filtered slot gets the share, including items already maxed. The
        // share is xpGain * 0.1 truncated, with a minimum of 1: 25 XP gives 2, and 5 XP gives 0.5,
        // which is truncated to 0 and raised to 1.
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_46643() || slot == class_1304.field_6171) {
                class_1799 armor = serverPlayer.method_6118(slot);
                if (!armor.method_7960() && ToolLevelingApi.isEligible(armor)) {
                    ToolLevelingApi.addXp(serverPlayer, armor, armorShare, centerPos, source, false);
                }
            }
        }
    }
}
