// Stand-in helper: a named render pipeline passed to texture draws.
package net.minecraft.standin.client;

public record RenderPipeline(String name) {
}
