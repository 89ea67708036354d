/*
 * Keeps a persistent set of packed block positions for each chunk in a Fabric attachment,
 * recording blocks marked as player-placed. markPlaced and removePlaced never edit the attached
 * set in place. Each copies it, edits the copy, and reattaches it and calls method_65063 only when
 * the set actually changed. The set is saved as a list of longs and rebuilt as a HashSet when
 * read. A null chunk is ignored everywhere, and debug only toggles logging.
 */
package com.obtenex.refinedenchanting.security;

import com.obtenex.refinedenchanting.RefinedEnchanting;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_2960;

public class BlockTracker {
    /**
     * This is also the id under which the attachment is registered and its data saved.
     */
    public static final class_2960 TRACKER_ID = class_2960.method_60655("refined-enchanting", "placed_blocks");

    public static boolean debug = false;

    public static final AttachmentType<Set<Long>> PLACED_BLOCKS = AttachmentRegistry.<Set<Long>>builder()
            .persistent(Codec.LONG.listOf().xmap(HashSet::new, ArrayList::new))
            .buildAndRegister(TRACKER_ID);

    public static void init() {
        if (debug) {
            RefinedEnchanting.LOGGER.info("[Anti-Exploit] Tracking System Registered.");
        }
    }

    public static void markPlaced(class_2818 chunk, class_2338 pos) {
        if (chunk == null) return;

        Set<Long> placed = chunk.getAttached(PLACED_BLOCKS);
        Set<Long> newSet = (placed == null) ? new HashSet<>() : new HashSet<>(placed);

        long packed = pos.method_10062().method_10063();

        // add returns false for a position that is already recorded, so marking it again neither
        // reattaches the set nor calls method_65063.
        if (newSet.add(packed)) {
            chunk.setAttached(PLACED_BLOCKS, newSet);
            chunk.method_65063();

            if (debug) {
                RefinedEnchanting.LOGGER.info("[Anti-Exploit] Marked block at {} as player-placed.", pos);
            }
        }
    }

    public static boolean isPlayerPlaced(class_2818 chunk, class_2338 pos) {
        if (chunk == null) return false;
        Set<Long> placed = chunk.getAttached(PLACED_BLOCKS);
        // No attachment, or an empty one, means nothing in this chunk has been marked.
        if (placed == null || placed.isEmpty()) return false;

        boolean found = placed.contains(pos.method_10063());
        if (found && debug) {
            RefinedEnchanting.LOGGER.info("[Anti-Exploit] Block at {} is blacklisted (player-placed).", pos);
        }
        return found;
    }

    public static void removePlaced(class_2818 chunk, class_2338 pos) {
        if (chunk == null) return;
        Set<Long> placed = chunk.getAttached(PLACED_BLOCKS);
        if (placed == null || placed.isEmpty()) return;

        Set<Long> newSet = new HashSet<>(placed);
        // Removing an unrecorded position leaves the attachment untouched.
        if (newSet.remove(pos.method_10063())) {
            chunk.setAttached(PLACED_BLOCKS, newSet);
            chunk.method_65063();
        }
    }
}
