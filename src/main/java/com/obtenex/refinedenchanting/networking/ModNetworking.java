/*
 * Registers the mod's packet types and runs the server side of enchanting. The enchant request
 * handler reads the tool and lapis from slots 0 and 1 of the player's open
 * EnchantmentTableScreenHandler. It checks that the enchantment exists, is below its max level, is
 * not denied by the eligibility event, and passes the tool-level, lapis and compatibility checks.
 * Only then does it spend resources, add one level and play a sound. Join handling stores the
 * server and sends the merged config to the joining player; syncConfigToAll sends one shared
 * payload to every listed player.
 */
package com.obtenex.refinedenchanting.networking;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.obtenex.refinedenchanting.api.ToolLevelingApi;
import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.config.EnchantingConfig;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.config.TooltipConfig;
import com.obtenex.refinedenchanting.enchanting.CompatibilityOverrideRegistry;
import com.obtenex.refinedenchanting.enchanting.EnchantmentCostManager;
import com.obtenex.refinedenchanting.screen.EnchantmentTableScreenHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class ModNetworking {

    public static void registerS2CPayloads() {
        PayloadTypeRegistry.playS2C().register(ConfigSyncPayload.ID, ConfigSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LevelUpPayload.ID, LevelUpPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(XpGainPayload.ID, XpGainPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(XpFloatingPayload.ID, XpFloatingPayload.CODEC);
    }

    public static void registerC2SPayloads() {
        PayloadTypeRegistry.playC2S().register(EnchantSelectedPayload.ID, EnchantSelectedPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(EnchantSelectedPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // All slot reads and inventory changes happen inside this task queued with
            // server.execute.
            context.server().execute(() -> {
                // Requests are ignored unless the player's field_7512 is an
                // EnchantmentTableScreenHandler, and the tool and lapis come from the server's own
                // slots, not from the packet.
                if (player.field_7512 instanceof EnchantmentTableScreenHandler handler) {
                    class_1799 tool = handler.method_7611(0).method_7677();
                    class_1799 lapisSlot = handler.method_7611(1).method_7677();
                    
                    if (tool.method_7960()) return;

                    // Validate enchantment
                    class_2378<class_1887> registry = context.server().method_30611().method_30530(class_7924.field_41265);
                    class_6880.class_6883<class_1887> entry = registry.method_10223(payload.enchantmentId()).orElse(null);
                    if (entry == null) return;

                    int currentLevel = class_1890.method_8225(entry, tool);
                    // Each request raises the level by exactly one: current 2 on an enchantment
                    // with max 3 targets 3, while current 3 targets 4, exceeds the max and is
                    // dropped.
                    int targetLevel = currentLevel + 1;
                    int maxLevel = entry.comp_349().method_8183();
                    
                    if (targetLevel > maxLevel) return;

                    // Eligibility Check
                    ToolLevelingEvents.Eligibility eligibility = ToolLevelingEvents.ENCHANTMENT_ELIGIBILITY.invoker().checkEligibility(player, tool, entry, targetLevel);
                    // Only DENY stops the request; any other eligibility result goes on to the
                    // cost checks.
                    if (eligibility == ToolLevelingEvents.Eligibility.DENY) return;

                    // Cost Calculation
                    EnchantmentCostManager.Cost cost = EnchantmentCostManager.getCost(player, tool, entry, targetLevel);

                    // Validations
                    int toolLevel = ToolLevelingApi.getLevel(tool);
                    // Lapis counts only when slot 1 holds field_8759; anything else counts as
                    // zero.
                    int lapisCount = lapisSlot.method_31574(class_1802.field_8759) ? lapisSlot.method_7947() : 0;
                    
                    boolean requireToolLevel = EnchantingConfig.getBoolean("enchanting.require_tool_level", true);
                    boolean requireLapis = EnchantingConfig.getBoolean("enchanting.require_lapis", true);
                    
                    // Each check passes outright when its toggle is off, so with
                    // require_tool_level false a level 0 tool meets a requirement of 5.
                    boolean toolLevelOk = !requireToolLevel || toolLevel >= cost.toolLevelReq();
                    boolean lapisOk = !requireLapis || lapisCount >= cost.lapisCost();
                    
                    // "strict" tests each existing enchantment with class_1887.method_60033,
                    // "selective" uses CompatibilityOverrideRegistry.areCompatible, and any other
                    // value skips the check. The entry is skipped when compared with itself, so a
                    // tool that already has this enchantment is not blocked by it.
                    String mode = EnchantingConfig.getString("enchanting.compatibility_mode", "strict");
                    boolean compatible = true;
                    if (mode.equals("strict")) {
                        Set<class_6880<class_1887>> existingEnchants = tool.method_58657().method_57534();
                        for (class_6880<class_1887> existing : existingEnchants) {
                            if (!existing.equals(entry) && !class_1887.method_60033(entry, existing)) {
                                compatible = false;
                                break;
                            }
                        }
                    } else if (mode.equals("selective")) {
                        Set<class_6880<class_1887>> existingEnchants = tool.method_58657().method_57534();
                        for (class_6880<class_1887> existing : existingEnchants) {
                            if (!existing.equals(entry) && !CompatibilityOverrideRegistry.areCompatible(entry, existing)) {
                                compatible = false;
                                break;
                            }
                        }
                    }

                    if (toolLevelOk && lapisOk && compatible) {
                        // Config Lookups
                        boolean consumePlayerExp = EnchantingConfig.getBoolean("enchanting.consume_player_exp", false);
                        boolean consumeItemExp = EnchantingConfig.getBoolean("enchanting.consume_item_exp", false);

                        // Consume resources based on config toggles
                        if (consumePlayerExp && !player.method_68878()) {
                             // Player levels are spent only when consume_player_exp is on,
                             // method_68878 returns false and the cost is positive.
                             if (cost.playerLevelCost() > 0) {
                                 // Too few levels: the request is dropped before anything is taken.
                                 if (player.field_7520 < cost.playerLevelCost()) return;
                                 player.method_7316(-cost.playerLevelCost());
                             }
                        }
                        // Lapis is removed whenever require_lapis is on, whatever the consume
                        // toggles say; in that case lapisOk has already ensured the slot holds at
                        // least lapisCost.
                        if (requireLapis) {
                            lapisSlot.method_7934(cost.lapisCost());
                        }
                        
                        if (consumeItemExp && cost.toolLevelCost() > 0) {
                            int newLevel = toolLevel - cost.toolLevelCost();
                            // The tool level is floored at zero: level 3 with a cost of 5 becomes
                            // 0, not -2.
                            newLevel = Math.max(0, newLevel);
                            ToolLevelingApi.setLevelUnsafe(player, tool, newLevel);
                        }
                        
                        // Apply Enchantment
                        tool.method_7978(entry, targetLevel);
                        
                        // Fire event
                        ToolLevelingEvents.ON_ENCHANT.invoker().onEnchant(player, tool, entry, targetLevel, cost);
                        
                        // The enchantment is added only after every resource is spent, ON_ENCHANT
                        // gets the same cost, and then method_7609 is called with slot 0's
                        // inventory.
                        handler.method_7609(handler.method_7611(0).field_7871);
                        
                        // Play sound
                        class_1937 world = player.method_64396().method_9225();
                        
                        // The configured id is parsed with method_12829 and looked up in the
                        // world's sound registry; a null parse or a null lookup falls back to
                        // class_3417.field_15119.
                        String soundId = EnchantingConfig.getString("enchanting.success_sound", "minecraft:block.enchantment_table.use");
                        class_3414 soundEvent = null;
                        
                        // Look up sound in registry
                        class_2378<class_3414> soundRegistry = world.method_30349().method_30530(class_7924.field_41225);
                        class_2960 id = class_2960.method_12829(soundId);
                        if (id != null) {
                            soundEvent = soundRegistry.method_63535(id);
                        }
                        
                        if (soundEvent == null) {
                            soundEvent = class_3417.field_15119;
                        }

                        // Pitch is a random draw times 0.1 plus 0.9, so a draw of 0.5 gives 0.95;
                        // passing null as the first argument plays the sound at the player's
                        // position.
                        world.method_8396(null, player.method_24515(), soundEvent, class_3419.field_15245, 1.0f, world.method_8409().method_43057() * 0.1f + 0.9f);
                    }
                }
            });
        });
    }

    public static void registerServerEvents() {
        // Each join overwrites RefinedEnchanting.SERVER_INSTANCE and then queues the config send
        // as a server task, which sends nothing if method_32311 returns null.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            RefinedEnchanting.SERVER_INSTANCE = server;
            // Send the config from the server thread
            server.execute(() -> {
                class_3222 player = handler.method_32311();
                if (player != null) {
                    syncConfigToPlayer(player);
                }
            });
        });
    }

    public static void syncConfigToPlayer(class_3222 player) {
        // GeneralConfig.DATA is copied first and EnchantingConfig.DATA laid over it, so on a
        // shared key the enchanting value wins; the colour sets are copied into a new list for the
        // payload.
        Map<String, String> mergedData = new HashMap<>(GeneralConfig.DATA);
        mergedData.putAll(EnchantingConfig.DATA);
        ServerPlayNetworking.send(player, new ConfigSyncPayload(new ArrayList<>(TooltipConfig.LEVEL_COLOR_SETS), mergedData, CompatibilityOverrideRegistry.getOverridesForSync()));
    }

    public static void syncConfigToAll(MinecraftServer server) {
        Map<String, String> mergedData = new HashMap<>(GeneralConfig.DATA);
        mergedData.putAll(EnchantingConfig.DATA);
        // One payload is built and sent to every player from method_14571, so all receive the same
        // snapshot.
        ConfigSyncPayload payload = new ConfigSyncPayload(new ArrayList<>(TooltipConfig.LEVEL_COLOR_SETS), mergedData, CompatibilityOverrideRegistry.getOverridesForSync());
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}
