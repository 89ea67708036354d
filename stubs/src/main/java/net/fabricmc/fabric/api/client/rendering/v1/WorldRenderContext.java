// Stand-in for Fabric API's world render context: what a world-render listener gets for the frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_9779;
import org.joml.Matrix4f;

public record WorldRenderContext(class_4184 camera, class_9779 tickCounter, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
}
