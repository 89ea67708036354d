package com.obtenex.refinedenchanting.api.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1799;
import net.minecraft.class_746;

/**
 * Client-only event bus for tool XP feedback.
 *
 * Allows third-party mods to react to XP gains on the client side (e.g., custom
 * particle effects, sounds, overlays).
 */
@Environment(EnvType.CLIENT)
public interface ToolXpFeedbackEvents {

    /**
     * Fired when a tool gains XP on the client.
     *
     * @param player   the local client player
     * @param stack    the item stack whose XP was updated
     * @param amount   the XP amount
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    interface OnXpGain {
        /**
         * amount is an int here, whereas the server-side XP events use long.
         */
        void onXpGain(class_746 player, class_1799 stack, int amount);
    }

    /**
     * Interface fields are implicitly public static final, so this is a single shared event like
     * the class-based ones.
     */
    Event<OnXpGain> ON_XP_GAIN = EventFactory.createArrayBacked(
            OnXpGain.class,
            callbacks -> (player, stack, amount) -> {
                for (OnXpGain callback : callbacks) {
                    callback.onXpGain(player, stack, amount);
                }
            }
    );
}
