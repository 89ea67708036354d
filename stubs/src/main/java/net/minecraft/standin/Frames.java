// Host: one rendered client frame: the world (camera, world-render event, the held item), then the HUD (hotbar, HUD event).
package net.minecraft.standin;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_811;
import net.minecraft.class_9779;
import net.minecraft.standin.client.DrawCall;
import org.joml.Matrix4f;

public final class Frames {
    private static final double EYE_HEIGHT = 1.62;
    // Sky and block light both 15, as packed light values are.
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final class_759 HELD_ITEMS = new class_759();

    private Frames() {
    }

    /** What one frame drew: into the world's vertex consumers, then on the HUD. */
    public record Frame(class_4184 camera, List<DrawCall> world, List<DrawCall> hud) {
        public List<DrawCall> all(String kind) {
            List<DrawCall> out = new ArrayList<>();
            for (DrawCall call : world) if (call.kind().startsWith(kind)) out.add(call);
            for (DrawCall call : hud) if (call.kind().startsWith(kind)) out.add(call);
            return out;
        }

        public List<String> texts() {
            List<String> out = new ArrayList<>();
            for (DrawCall call : all("text")) out.add(call.text());
            return out;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("world:\n");
            world.forEach(c -> sb.append("  ").append(c).append('\n'));
            sb.append("hud:\n");
            hud.forEach(c -> sb.append("  ").append(c).append('\n'));
            return sb.toString();
        }
    }

    public static Frame render(class_310 client) {
        return render(client, 0, 0, 0);
    }

    /** Renders a frame with the player looking along yaw and pitch (degrees), partway into the tick. */
    public static Frame render(class_310 client, float yaw, float pitch, float tickProgress) {
        class_9779 tickCounter = new class_9779(tickProgress);
        class_746 player = client.field_1724;
        class_243 feet = player != null ? player.method_73189() : new class_243(0, 0, 0);
        class_4184 camera = new class_4184(feet.method_1031(0, EYE_HEIGHT, 0), yaw, pitch);
        List<DrawCall> world = renderWorld(client, camera, tickCounter);
        class_332 context = new class_332(client);
        client.field_1705.renderHotbar(context, tickCounter);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
        return new Frame(camera, world, context.calls());
    }

    // The world pass: entities' consumers get the world-render listeners' draws, then the first-person held item.
    private static List<DrawCall> renderWorld(class_310 client, class_4184 camera, class_9779 tickCounter) {
        if (client.field_1724 == null || client.field_1687 == null) return List.of();
        class_4597.class_4598 consumers = client.method_22940().method_23000();
        int before = consumers.drawn().size();
        // The view turns the world by the camera's pitch and yaw; the projection is a 70 degree perspective.
        Matrix4f position = new Matrix4f().rotationX((float) Math.toRadians(camera.method_19329()))
                .rotateY((float) Math.toRadians(camera.method_19330() + 180));
        float aspect = (float) client.method_22683().method_4486() / client.method_22683().method_4502();
        Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(70), aspect, 0.05f, 1024f);
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(camera, tickCounter, position, projection));
        consumers.method_22993();

        class_4587 matrices = new class_4587();
        matrices.method_22904(0.56, -0.52, -0.72);
        HELD_ITEMS.method_3233(client.field_1724, client.field_1724.method_6047(), class_811.FIRST_PERSON_RIGHT_HAND,
                matrices, consumers, FULL_BRIGHT);
        consumers.method_22993();
        return new ArrayList<>(consumers.drawn().subList(before, consumers.drawn().size()));
    }
}
