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

    // The server opened a menu: on its next tick the client player holds it and the client shows the
    // screen registered for the menu's type (menu types without a screen open none).
    public static void openScreen(net.minecraft.class_1703 handler, net.minecraft.class_2561 title) {
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        if (client == null) return;
        client.execute(() -> {
            client.field_1724.field_7512 = handler;
            if (net.minecraft.class_3929.hasScreen(handler.getType())) {
                net.minecraft.class_3929.open(handler.getType(), handler, client, client.field_1724.getInventory(), title);
            }
        });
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
