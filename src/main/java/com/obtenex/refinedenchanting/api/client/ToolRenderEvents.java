/*
 * Client-only hooks that other mods subscribe to: a tooltip event whose listeners edit a shared
 * list of lines, and render events for 2D and 3D item drawing. Each event is array-backed, and its
 * invoker calls every registered listener in turn with the same arguments and returns nothing. No
 * listener can stop the ones after it.
 */
package com.obtenex.refinedenchanting.api.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_811;

/**
 * Client-only event bus for tooltip and render hooks.
 *
 * <p>Tooltip hooks allow third-party mods to modify the lines
 * of a tool's tooltip. Render hooks provide access to item
 * rendering contexts for 2D and 3D effects.</p>
 */
@Environment(EnvType.CLIENT)
public final class ToolRenderEvents {

    /**
     * Private so the class is only a holder for static event instances and never instantiated.
     */
    private ToolRenderEvents() {}

    // -----------------------------------------------------------------------
    // Tooltip building
    // -----------------------------------------------------------------------

    /**
     * Fired while a tool's tooltip is being assembled.
     * The list may be modified by any subscriber.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface TooltipBuild {
        /**
         * Every listener gets the same list object, so lines added or removed by one listener are
         * already there when the next one runs.
         */
        void onTooltipBuild(class_1799 stack, List<class_2561> lines);
    }

    // -----------------------------------------------------------------------
    // Render hooks — 2D overlays and 3D world-space effects
    // -----------------------------------------------------------------------

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface RenderTool2D {
        /**
         * Uses screen coordinates and the shared graphics object, both passed unchanged to each
         * listener.
         */
        void onRenderTool(class_332 graphics, class_1799 stack, int x, int y);
    }

    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    public interface RenderTool3D {
        /**
         * All listeners get the same poseStack instance, so any transform a listener leaves pushed
         * on it carries into the next listener and back to the caller.
         */
        void onRenderTool(class_1309 entity, class_1799 stack, class_811 displayContext,
                          class_4587 poseStack, int light);
    }

    // -----------------------------------------------------------------------
    // Event instances
    // -----------------------------------------------------------------------

    public static final Event<TooltipBuild> TOOLTIP_BUILD = EventFactory.createArrayBacked(
            TooltipBuild.class,
            callbacks -> (stack, lines) -> {
                for (TooltipBuild callback : callbacks) {
                    callback.onTooltipBuild(stack, lines);
                }
            }
    );

    /**
     * Shares its listener type with the END event below, but the two are separate events. A
     * listener registered on one is never called by the other.
     */
    public static final Event<RenderTool2D> TOOL_RENDER_2D_START = EventFactory.createArrayBacked(
            RenderTool2D.class,
            callbacks -> (graphics, stack, x, y) -> {
                for (RenderTool2D callback : callbacks) {
                    callback.onRenderTool(graphics, stack, x, y);
                }
            }
    );

    public static final Event<RenderTool2D> TOOL_RENDER_2D_END = EventFactory.createArrayBacked(
            RenderTool2D.class,
            callbacks -> (graphics, stack, x, y) -> {
                for (RenderTool2D callback : callbacks) {
                    callback.onRenderTool(graphics, stack, x, y);
                }
            }
    );

    /**
     * Fired with the entity holding the stack, the display context and the packed light value, all
     * passed through unchanged.
     */
    public static final Event<RenderTool3D> TOOL_RENDER_3D = EventFactory.createArrayBacked(
            RenderTool3D.class,
            callbacks -> (entity, stack, displayContext, poseStack, light) -> {
                for (RenderTool3D callback : callbacks) {
                    callback.onRenderTool(entity, stack, displayContext, poseStack, light);
                }
            }
    );
}
