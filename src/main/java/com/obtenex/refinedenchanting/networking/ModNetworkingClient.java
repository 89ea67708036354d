/*
 * Client receivers for the mod's four server packets, each running its work on the client thread
 * through client().execute. Config sync replaces the colour sets, merges the settings, and reloads
 * compatibility overrides. Level-up shows an overlay for the eligible held stack, plus optional
 * particles and a sound picked from the new level's colour set. XP gain fires ON_XP_GAIN for the
 * main-hand stack, and floating XP adds a bar at the sent position.
 */
package com.obtenex.refinedenchanting.networking;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.client.ToolXpFeedbackEvents;
import com.obtenex.refinedenchanting.client.ToolLevelTooltipConfig;
import com.obtenex.refinedenchanting.client.render.FloatingXpManager;
import com.obtenex.refinedenchanting.client.render.LevelUpOverlayRenderer;
import com.obtenex.refinedenchanting.config.EnchantingConfig;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.config.TooltipConfig;
import com.obtenex.refinedenchanting.enchanting.CompatibilityOverrideRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class ModNetworkingClient {

    public static void registerReceivers() {
        ClientPlayNetworking.registerGlobalReceiver(ConfigSyncPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // Update config on the client thread
                TooltipConfig.LEVEL_COLOR_SETS.clear();
                TooltipConfig.LEVEL_COLOR_SETS.addAll(payload.colorSets());
                
                // Sync general and enchanting config if present
                if (payload.generalData() != null) {
                    GeneralConfig.DATA.putAll(payload.generalData());
                    // The server sends one combined map; the enchanting store takes only its own
                    // keys, or general values in it would shadow newer ones at the next merge.
                    payload.generalData().forEach((key, value) -> EnchantingConfig.DATA.computeIfPresent(key, (k, old) -> value));
                }
                
                if (payload.compatibilityOverrides() != null) {
                    CompatibilityOverrideRegistry.loadFromSync(payload.compatibilityOverrides());
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(LevelUpPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // The player's level-up notification setting gates the overlay, particles and sound.
                if (!ToolLevelTooltipConfig.areLevelUpNotificationsEnabled()) return;
                // Trigger visual overlay for level up
                if (context.client().field_1724 != null) {
                    // Try main hand first, then offhand, to ensure we show the right item
                    class_1799 stack = context.client().field_1724.method_6047();
                    // Falls back to the offhand when the main hand is empty or not eligible; if
                    // neither qualifies no overlay is shown, but particles and the sound below
                    // still run.
                    if (stack.method_7960() || !ToolLevelingApi.isEligible(stack)) {
                        stack = context.client().field_1724.method_6079();
                    }
                    
                    if (!stack.method_7960() && ToolLevelingApi.isEligible(stack)) {
                        LevelUpOverlayRenderer.trigger(stack, payload.newLevel());
                    }

                    // The sound starts as class_3417.field_14709 and is replaced only when the
                    // colour set for the new level names an id that is registered in field_41172;
                    // an id that makes method_60654 throw is logged, and the default is kept.
                    if (ToolLevelTooltipConfig.isXpBarParticlesEnabled()) {
                        spawnLevelUpParticles(context.client());
                        class_3414 sound = class_3417.field_14709;
                        TooltipConfig.BadgeColorSet set = TooltipConfig.getLevelColorSet(payload.newLevel());
                        if (set != null && set.soundEventId != null && !set.soundEventId.isEmpty()) {
                            try {
                                class_2960 soundId = class_2960.method_60654(set.soundEventId);
                                if (class_7923.field_41172.method_10250(soundId)) {
                                    sound = class_7923.field_41172.method_63535(soundId);
                                }
                            } catch (Exception e) {
                                RefinedEnchanting.LOGGER.error("Invalid sound ID in config: {}", set.soundEventId);
                            }
                        }
                        // Played on the local player at volume 1.0 and pitch 1.2.
                        context.client().field_1724.method_5783(sound, 1.0f, 1.2f);
                    }
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(XpGainPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // The packet carries only an amount, so the main-hand stack is the one reported to
                // listeners; nothing fires while field_1724 is null.
                if (context.client().field_1724 != null) {
                    // Fire event for other systems
                    ToolXpFeedbackEvents.ON_XP_GAIN.invoker().onXpGain(
                        context.client().field_1724, 
                        context.client().field_1724.method_6047(), 
                        payload.amount()
                    );
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(XpFloatingPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // Unlike the other receivers, this one adds the bar without checking field_1724.
                FloatingXpManager.addBar(payload.amount(), payload.x(), payload.y(), payload.z());
            });
        });
    }

    /**
     * Spawns some particles around the player for feedback.
     */
    private static void spawnLevelUpParticles(class_310 client) {
        // Nothing spawns unless both field_1724 and field_1687 are set.
        if (client.field_1724 == null || client.field_1687 == null) return;

        // Spawn particles around the player
        for (int i = 0; i < 20; i++) {
            // Twenty particles are placed at random offsets, each moving upward at 0.1: X and Z
            // use (r - 0.5) * 2, so r = 0.75 gives +0.5, and Y adds r * 2.5 above the player.
            double x = client.field_1724.method_23317() + (client.field_1687.field_9229.method_43058() - 0.5) * 2.0;
            double y = client.field_1724.method_23318() + (client.field_1687.field_9229.method_43058() * 2.5);
            double z = client.field_1724.method_23321() + (client.field_1687.field_9229.method_43058() - 0.5) * 2.0;
            
            client.field_1687.method_8406(class_2398.field_11211, x, y, z, 0, 0.1, 0);
        }
    }
}
