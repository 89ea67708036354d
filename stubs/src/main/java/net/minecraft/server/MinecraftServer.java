// Stand-in for Minecraft's server: registries, loot tables, commands, the player list and a queue of server-thread tasks.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.class_2170;
import net.minecraft.class_3324;
import net.minecraft.class_7157;
import net.minecraft.standin.items.LootTables;
import net.minecraft.standin.items.RegistryManager;

public class MinecraftServer {
    private final RegistryManager registries;
    private final LootTables lootTables = new LootTables();
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_2170 commandManager;

    // Built after the mods are initialized, so their command registration listeners run here.
    public MinecraftServer(RegistryManager registries) {
        this.registries = registries;
        this.commandManager = new class_2170(class_2170.class_5364.INTEGRATED, new class_7157(registries));
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public RegistryManager method_30611() {
        return registries;
    }

    public LootTables method_58576() {
        return lootTables;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    // Runs the queued tasks, including ones queued while running, as the server does each tick.
    public int runTasks() {
        int count = 0;
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
            count++;
        }
        return count;
    }
}
