// Stand-in for Fabric API's client play networking: receivers per payload id; send carries the payload to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.standin.infra.Connection;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        // The server receiver runs inside this call, where Fabric API sends the payload over the
        // connection.
        ServerPlayNetworking.receive(Connection.carry(PayloadTypeRegistry.playC2S(), payload), Connection.serverPlayer(), Connection.server());
    }

    // Called for a payload that came from the server: hands it to the receiver.
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
        if (handler == null) {
            return false;
        }
        Connection.DELIVERED.add(payload);
        class_310 client = class_310.method_1551();
        if (client == null) {
            throw new IllegalStateException("No client to receive " + payload.method_56479().id());
        }
        handler.receive(payload, new Context(client));
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
