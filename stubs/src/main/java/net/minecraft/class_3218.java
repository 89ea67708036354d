// Stand-in for Minecraft's server world (a world owned by the server).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false, server.method_30611());
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }
}
