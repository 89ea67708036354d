// Stand-in for Minecraft's level storage: the world's save in the run folder (player inventory; chunks with blocks, block entities and persistent attachments).
package net.minecraft.standin.world;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1262;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WorldStorage {
    /** Every problem met while reading a save, in order; each is also logged. */
    public static final List<String> REPORTED = new ArrayList<>();
    private static final Logger LOGGER = LoggerFactory.getLogger("WorldStorage");

    private WorldStorage() {
    }

    public static Path file() {
        // The whole save, inventory and chunks alike, is one JSON file here, whereas Minecraft
        // writes level data as NBT and chunks into region files.
        return FabricLoader.getInstance().getGameDir().resolve("world").resolve("level.json");
    }

    public static void report(String problem) {
        LOGGER.warn(problem);
        REPORTED.add(problem);
    }

    public static void save(class_1937 world, class_1657 player) {
        JsonObject level = new JsonObject();
        class_1661 inventory = player.getInventory();
        class_2371<class_1799> stacks = class_2371.method_10213(inventory.method_5439(), class_1799.field_8037);
        for (int slot = 0; slot < inventory.method_5439(); slot++)
            stacks.set(slot, inventory.method_5438(slot));
        JsonObject playerJson = new JsonObject();
        playerJson.addProperty("SelectedItemSlot", inventory.getSelectedSlot());
        class_1262.method_5426(new class_11372(playerJson), stacks);
        level.add("player", playerJson);
        JsonArray chunks = new JsonArray();
        for (class_2818 chunk : world.chunks()) {
            chunks.add(writeChunk(world, chunk));
            chunk.markSaved();
        }
        level.add("chunks", chunks);
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), new GsonBuilder().setPrettyPrinting().create().toJson(level));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject writeChunk(class_1937 world, class_2818 chunk) {
        JsonObject json = new JsonObject();
        json.addProperty("x", chunk.chunkX());
        json.addProperty("z", chunk.chunkZ());
        JsonArray blocks = new JsonArray();
        world.blockStates().forEach((pos, state) -> {
            if (in(chunk, pos)) {
                JsonObject block = new JsonObject();
                block.addProperty("pos", pos.method_10063());
                block.addProperty("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
                JsonObject properties = new JsonObject();
                state.values().forEach((property, value) -> properties.addProperty(property.getName(), String.valueOf(value)));
                block.add("Properties", properties);
                blocks.add(block);
            }
        });
        json.add("blocks", blocks);
        JsonArray blockEntities = new JsonArray();
        for (class_2586 blockEntity : world.blockEntities()) {
            if (in(chunk, blockEntity.getPos())) {
                JsonObject data = new JsonObject();
                data.addProperty("pos", blockEntity.getPos().method_10063());
                blockEntity.write(new class_11372(data));
                blockEntities.add(data);
            }
        }
        json.add("block_entities", blockEntities);
        JsonObject attachments = new JsonObject();
        chunk.attachments().forEach((type, value) -> {
            if (type.isPersistent())
                attachments.add(type.identifier().toString(), encode(type, value));
        });
        json.add("attachments", attachments);
        return json;
    }

    private static boolean in(class_2818 chunk, class_2338 pos) {
        return pos.getX() >> 4 == chunk.chunkX() && pos.getZ() >> 4 == chunk.chunkZ();
    }

    @SuppressWarnings("unchecked")
    private static <A> JsonElement encode(AttachmentType<A> type, Object value) {
        return type.persistenceCodec().encode((A) value);
    }

    /** Reads the save of the run folder, if there is one, into a new world and its player before the player joins. */
    public static void load(class_1937 world, class_1657 player) {
        if (!Files.exists(file()))
            return;
        JsonObject level;
        try {
            level = JsonParser.parseString(Files.readString(file())).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement element : level.getAsJsonArray("chunks"))
            readChunk(world, element.getAsJsonObject());
        world.chunks().forEach(class_2818::markSaved);
        JsonObject playerJson = level.getAsJsonObject("player");
        class_1661 inventory = player.getInventory();
        class_2371<class_1799> stacks = class_2371.method_10213(inventory.method_5439(), class_1799.field_8037);
        class_1262.method_5429(new class_11368(playerJson), stacks);
        for (int slot = 0; slot < stacks.size(); slot++)
            inventory.method_5447(slot, stacks.get(slot));
        inventory.setSelectedSlot(Codec.INT.decode(playerJson.get("SelectedItemSlot")));
    }

    private static void readChunk(class_1937 world, JsonObject json) {
        for (JsonElement element : json.getAsJsonArray("blocks")) {
            try {
                JsonObject block = element.getAsJsonObject();
                world.setBlockState(class_2338.fromLong(Codec.LONG.decode(block.get("pos"))), readState(block));
            } catch (RuntimeException bad) {
                report("Dropped saved block " + element + ": " + bad.getMessage());
            }
        }
        for (JsonElement element : json.getAsJsonArray("block_entities")) {
            try {
                JsonObject data = element.getAsJsonObject();
                class_2338 pos = class_2338.fromLong(Codec.LONG.decode(data.get("pos")));
                // No block entity type is saved, so the data is read into the block entity the
                // world already holds at that position; Minecraft instead builds each saved block
                // entity from the type id stored with it.
                class_2586 blockEntity = world.method_8321(pos);
                if (blockEntity == null)
                    throw new JsonParseException("no block entity at " + pos);
                blockEntity.read(new class_11368(data));
            } catch (RuntimeException bad) {
                report("Dropped saved block entity " + element + ": " + bad.getMessage());
            }
        }
        class_2818 chunk = world.method_8500(new class_2338(Codec.INT.decode(json.get("x")) << 4, 0, Codec.INT.decode(json.get("z")) << 4));
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("attachments").entrySet()) {
            AttachmentType<?> type = AttachmentRegistry.get(class_2960.method_60654(entry.getKey()));
            try {
                if (type == null || !type.isPersistent())
                    throw new JsonParseException("unknown or not persistent");
                attach(chunk, type, entry.getValue());
            } catch (RuntimeException bad) {
                report("Dropped saved attachment " + entry.getKey() + ": " + bad.getMessage());
            }
        }
    }

    private static <A> void attach(class_2818 chunk, AttachmentType<A> type, JsonElement json) {
        chunk.setAttached(type, type.persistenceCodec().decode(json));
    }

    private static class_2680 readState(JsonObject block) {
        class_2960 id = class_2960.method_60654(Codec.STRING.decode(block.get("Name")));
        if (!class_7923.field_41175.method_10250(id))
            throw new JsonParseException("Unknown block: " + id);
        class_2248 type = class_7923.field_41175.method_63535(id);
        class_2680 state = type.getDefaultState();
        for (Map.Entry<String, JsonElement> entry : block.getAsJsonObject("Properties").entrySet()) {
            class_2769<?> property = type.method_9595().method_11663(entry.getKey());
            if (property == null)
                throw new JsonParseException("No property " + entry.getKey() + " on " + id);
            state = with(state, property, Codec.STRING.decode(entry.getValue()));
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        for (T allowed : property.method_11898()) {
            if (String.valueOf(allowed).equals(value))
                return state.with(property, allowed);
        }
        throw new JsonParseException("Bad value " + value + " for " + property);
    }
}
