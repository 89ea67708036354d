// Stand-in for Minecraft's server command source: who runs a command, and the feedback it receives.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(() -> "A player is required to run this command here");

    private final MinecraftServer server;
    private final class_3218 world;
    private final class_3222 player;
    private final int permissionLevel;
    private final List<class_2561> feedback = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3218 world, class_3222 player, int permissionLevel) {
        this.server = server;
        this.world = world;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return world;
    }

    public class_3222 player() {
        return player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw REQUIRES_PLAYER.create();
        }
        return player;
    }

    // The same source with another permission level.
    public class_2168 method_9206(int level) {
        return new class_2168(server, world, player, level);
    }

    public boolean hasPermissionLevel(int level) {
        return permissionLevel >= level;
    }

    /**
     * The second argument is ignored, and each message is kept in the list and sent only to the
     * source player, if any; the game also sends feedback to other operators when it is true.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        class_2561 text = message.get();
        feedback.add(text);
        if (player != null) {
            player.method_7353(text, false);
        }
    }

    public List<class_2561> feedback() {
        return Collections.unmodifiableList(feedback);
    }
}
