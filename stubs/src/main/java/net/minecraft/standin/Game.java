// Stand-in for the game itself: one integrated server, one world, one op player and the client, in one JVM.
package net.minecraft.standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.standin.ModLoader;
import net.fabricmc.loader.standin.agent.MixinAgent;
import net.minecraft.class_1041;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2168;
import net.minecraft.class_2477;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3264;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import net.minecraft.standin.infra.Connection;
import net.minecraft.standin.infra.DataPackResources;
import net.minecraft.standin.items.ItemsBootstrap;
import net.minecraft.standin.items.RegistryManager;
import net.minecraft.standin.world.WorldStorage;

public final class Game {
    public final MinecraftServer server;
    public final class_3218 world;
    public final class_3222 player;
    public final class_310 client;
    public final class_746 clientPlayer;
    public final List<String> entrypoints;
    public final Set<String> mixins;

    private Game(List<String> entrypoints) {
        this.entrypoints = entrypoints;
        // Fails the start when a mixin did not apply, as Fabric Loader does.
        this.mixins = MixinAgent.verify();
        RegistryManager registries = new RegistryManager();
        GameContent.registerDynamic(registries);
        // Built after the mods, so their command registration listeners see the dispatcher.
        server = new MinecraftServer(registries);
        GiveCommand.register(server.method_3734().method_9235());
        world = new class_3218(server);
        player = new class_3222(world, "Player");
        world.method_8649(player);
        // The run folder's save, if any, is read before the player joins.
        WorldStorage.load(world, player);
        reloadData();

        client = new class_310(new class_1041(1708, 960, 2.0));
        client.field_1687 = new class_638(registries);
        clientPlayer = new class_746(client.field_1687, player);
        client.field_1687.method_8649(clientPlayer);
        client.field_1724 = clientPlayer;

        server.method_3760().addPlayer(player);
        Connection.connect(server, player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), payload -> ServerPlayNetworking.send(player, payload), server);
        tick();
    }

    /** Boots the game content and the mods (once per JVM), then starts a server and a client. */
    public static Game start() {
        ItemsBootstrap.init();
        GameContent.register();
        List<String> ran = ModLoader.loadMods();
        class_2477.method_10517().load("minecraft");
        for (String modId : ModLoader.modIds())
            class_2477.method_10517().load(modId);
        return new Game(ran);
    }

    /** Stops the server: the player leaves (closing an open screen), then the world is saved in the run folder. */
    public void stop() {
        player.closeHandledScreen();
        WorldStorage.save(world, player);
        server.method_3760().removePlayer(player);
        player.discard();
    }

    /** Reloads the loot tables, then runs the data pack reload listeners, over the class path and the data pack folder. */
    public void reloadData() {
        DataPackResources data = DataPackResources.fromClassPathAndPackDir(class_3264.field_14190);
        server.method_58576().load(data);
        ResourceManagerHelper.get(class_3264.field_14190).reloadAll(data, Runnable::run);
    }

    /** One game tick: the server's queued tasks and entities, then the client's tasks, entities and tick event. */
    public void tick() {
        server.runTasks();
        for (class_1297 entity : new ArrayList<>(world.entities()))
            entity.method_5773();
        client.runTasks();
        for (class_1297 entity : new ArrayList<>(client.field_1687.entities()))
            entity.method_5773();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        server.runTasks();
    }

    /** Runs a chat command as the player; returns the lines the player sees (feedback or the error). */
    public List<String> command(String line) {
        return command(line, player.method_64396());
    }

    public List<String> command(String line, class_2168 source) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        int before = player.messages().size();
        List<String> out = new ArrayList<>();
        try {
            server.method_3734().method_9235().execute(input, source);
        } catch (CommandSyntaxException e) {
            out.add(e.getMessage());
        }
        List<class_1657.Message> messages = player.messages();
        for (class_1657.Message message : messages.subList(before, messages.size()))
            out.addAll(List.of(plain(message.text().getString()).split("\n")));
        tick();
        return out;
    }

    /** Text as a player reads it: formatting codes dropped. */
    public static String plain(String text) {
        return text.replaceAll("§.", "");
    }
}
