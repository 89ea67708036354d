/*
 * Stores string key-value pairs on an item as a record around a HashMap, saved by an unbounded
 * string map codec and sent over the network through a packet codec wrapping that same codec. with
 * and remove copy the map, change the copy and return a new record, leaving the receiver
 * unchanged.
 */
package com.obtenex.refinedenchanting.component;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Generic metadata component for storing persistent key-value state on items.
 */
public record ToolMetadata(Map<String, String> properties) {
    public static final ToolMetadata EMPTY = new ToolMetadata(new HashMap<>());

    public static final Codec<ToolMetadata> CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING)
            .xmap(ToolMetadata::new, ToolMetadata::properties);

    public static final class_9139<class_9129, ToolMetadata> PACKET_CODEC =
            class_9135.method_56368(CODEC);

    /**
     * Every construction copies the incoming map, including maps built by the codec and the copies
     * made in with and remove; a null map throws NullPointerException.
     */
    public ToolMetadata {
        // Ensure map is mutable
        properties = new HashMap<>(properties);
    }

    public String get(String key) {
        // A missing key returns null, and getOptional turns that into an empty Optional.
        return properties.get(key);
    }

    public Optional<String> getOptional(String key) {
        return Optional.ofNullable(properties.get(key));
    }

    public ToolMetadata with(String key, String value) {
        Map<String, String> newMap = new HashMap<>(properties);
        newMap.put(key, value);
        return new ToolMetadata(newMap);
    }

    public ToolMetadata remove(String key) {
        Map<String, String> newMap = new HashMap<>(properties);
        newMap.remove(key);
        return new ToolMetadata(newMap);
    }
}
