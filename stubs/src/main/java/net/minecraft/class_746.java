// Stand-in for Minecraft's client player (plain, for the mod's calls).
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, String name) {
        super(world, name);
    }

    // The client's copy of the player, holding the same inventory as the server's.
    public class_746(class_1937 world, class_1657 serverPlayer) {
        super(world, serverPlayer.method_5477().getString(), serverPlayer);
        setUuid(serverPlayer.method_5667());
    }
}
