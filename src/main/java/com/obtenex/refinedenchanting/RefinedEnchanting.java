/*
 * Sets up the mod at startup. It loads the four config groups, then registers network payloads and
 * server events, data components, tool-leveling events and stats, screen handlers, commands, the
 * block tracker and two data reload listeners. It also provides a shared logger, a mutable static
 * server slot and a helper that builds identifiers in the mod's namespace.
 */
package com.obtenex.refinedenchanting;

import com.obtenex.refinedenchanting.api.server.ServerRuleManager;
import com.obtenex.refinedenchanting.command.ModCommands;
import com.obtenex.refinedenchanting.component.ModDataComponentTypes;
import com.obtenex.refinedenchanting.config.EnchantingConfig;
import com.obtenex.refinedenchanting.config.ExpConfig;
import com.obtenex.refinedenchanting.config.GeneralConfig;
import com.obtenex.refinedenchanting.config.TooltipConfig;
import com.obtenex.refinedenchanting.event.ToolLevelEvents;
import com.obtenex.refinedenchanting.networking.ModNetworking;
import com.obtenex.refinedenchanting.registry.RewardRegistry;
import com.obtenex.refinedenchanting.registry.XpRegistryLoader;
import com.obtenex.refinedenchanting.screen.ModScreenHandlers;
import com.obtenex.refinedenchanting.security.BlockTracker;
import com.obtenex.refinedenchanting.stats.StatRegistry;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefinedEnchanting implements ModInitializer {
    public static final String MOD_ID = "refined-enchanting";

    /**
     * Starts as null and nothing in this class assigns it, so any reader must handle the null
     * case.
     */
    public static MinecraftServer SERVER_INSTANCE = null;

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds an identifier with MOD_ID as its namespace, so id("tool_level") gives
     * refined-enchanting:tool_level.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // The configs load before any of the registrations below run.
        GeneralConfig.load();
        TooltipConfig.load();
        ExpConfig.load();
        EnchantingConfig.load();

        // Networking
        ModNetworking.registerS2CPayloads();
        ModNetworking.registerC2SPayloads();
        ModNetworking.registerServerEvents();
        ModDataComponentTypes.registerDataComponentTypes();

        // Tool leveling
        ToolLevelEvents.registerEvents();
        StatRegistry.init();
        ServerRuleManager.init();

        // Screen handlers
        ModScreenHandlers.register();

        // Commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Runs whenever Fabric fires command registration, so ModCommands.register may be
            // called more than once over a session.
            ModCommands.register(dispatcher);
        });

        // Initialize interaction tracker to prevent exploits
        BlockTracker.init();

        // data-loaders
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new XpRegistryLoader());
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new RewardRegistry());
        // RewardRegistry is used twice: an instance is added as a reload listener, and its static
        // init runs here after that listener is added.
        RewardRegistry.init();
    }
}
