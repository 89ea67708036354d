/*
 * Wires up the client side. It registers the tooltip, the network receivers, three HUD renderers,
 * a cosmetic hook on tool ticks, a crosshair animation on XP gain and the enchantment table
 * screen. Floating XP values move through two steps: FloatingXpManager updates them at the end of
 * each client tick, and FloatingXpRenderer draws them in the world every frame after entities.
 */
package com.obtenex.refinedenchanting;

import com.obtenex.refinedenchanting.api.ToolLevelingEvents;
import com.obtenex.refinedenchanting.api.client.ToolCosmeticApi;
import com.obtenex.refinedenchanting.api.client.ToolXpFeedbackEvents;
import com.obtenex.refinedenchanting.client.ToolLevelTooltip;
import com.obtenex.refinedenchanting.client.render.CrosshairXpRenderer;
import com.obtenex.refinedenchanting.client.render.FloatingXpManager;
import com.obtenex.refinedenchanting.client.render.FloatingXpRenderer;
import com.obtenex.refinedenchanting.client.render.LevelUpOverlayRenderer;
import com.obtenex.refinedenchanting.client.render.ToolStatusHudRenderer;
import com.obtenex.refinedenchanting.client.screen.EnchantmentTableScreen;
import com.obtenex.refinedenchanting.networking.ModNetworkingClient;
import com.obtenex.refinedenchanting.screen.ModScreenHandlers;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_3929;

/**
 * Loaded only in a client environment, so none of this runs on a dedicated server.
 */
@Environment(EnvType.CLIENT)
public class RefinedEnchantingClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ToolLevelTooltip.registerTooltip();
        ModNetworkingClient.registerReceivers();
        // Fabric invokes listeners in the order they are registered, so these three HUD layers
        // draw in this order, each one over the one before.
        HudRenderCallback.EVENT.register(new CrosshairXpRenderer());
        HudRenderCallback.EVENT.register(new ToolStatusHudRenderer());
        HudRenderCallback.EVENT.register(new LevelUpOverlayRenderer());
        ClientTickEvents.END_CLIENT_TICK.register(client -> FloatingXpManager.tick());
        // Registered cosmetics run from TOOL_TICK of the client's own entity ticks.
        ToolLevelingEvents.TOOL_TICK.register((entity, stack, data) -> {
            if (entity.method_73183().method_8608()) ToolCosmeticApi.tickEffects(entity, stack);
        });
        // The bars are drawn in the world, once per frame after the entities.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> FloatingXpRenderer.renderManual(
                context.camera(), context.tickCounter(), context.positionMatrix(), context.projectionMatrix()));

        // Register custom XP feedback listeners
        ToolXpFeedbackEvents.ON_XP_GAIN
                .register((player, stack, amount) -> {
                    // Each XP gain amount reported by the event is passed on to the crosshair
                    // animation.
                    CrosshairXpRenderer.triggerAnimation(amount);
                });

        // HandledScreen registration
        class_3929.method_17542(ModScreenHandlers.ENCHANTMENT_TABLE, EnchantmentTableScreen::new);
    }
}
