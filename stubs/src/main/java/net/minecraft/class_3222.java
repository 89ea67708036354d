// Stand-in for Minecraft's server player (a player in a server world).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    public MinecraftServer getServer() {
        return method_51469().method_8503();
    }

    // A menu opened on the server opens on the client too (the same menu object, in this one-JVM host).
    @Override
    public java.util.OptionalInt method_17355(class_3908 factory) {
        java.util.OptionalInt syncId = super.method_17355(factory);
        if (syncId.isPresent()) net.minecraft.standin.infra.Connection.openScreen(field_7512, factory.method_5476());
        return syncId;
    }

    // The player is an op in the single-player stand-in.
    public class_2168 method_64396() {
        return new class_2168(getServer(), method_51469(), this, 4);
    }
}
