// Helper for the stand-in: the one client-server connection; carries payloads through their codecs as bytes.
package net.minecraft.standin.infra;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class Connection {
    /** Every payload handed to a receiver on either side, as decoded, in order. */
    public static final java.util.List<class_8710> DELIVERED = new java.util.ArrayList<>();
    private static MinecraftServer server;
    private static class_3222 serverPlayer;

    private Connection() {
    }

    public static void connect(MinecraftServer server, class_3222 serverPlayer) {
        Connection.server = server;
        Connection.serverPlayer = serverPlayer;
    }

    public static MinecraftServer server() {
        if (server == null) {
            throw new IllegalStateException("No server connected");
        }
        return server;
    }

    public static class_3222 serverPlayer() {
        if (serverPlayer == null) {
            throw new IllegalStateException("No player connected");
        }
        return serverPlayer;
    }

    // Encodes the payload to bytes through its registered codec and decodes a fresh copy, as a connection would.
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> T carry(PayloadTypeRegistry<class_9129> registry, T payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_9129, T> codec = (class_9139<class_9129, T>) registry.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered for this direction");
        }
        class_9129 out = new class_9129();
        codec.encode(out, payload);
        class_9129 in = new class_9129(out.toByteArray());
        T copy = codec.decode(in);
        if (in.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + id + " left " + in.readableBytes() + " unread bytes");
        }
        return copy;
    }
}
