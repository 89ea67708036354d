// Stand-in for Minecraft's render pipeline constants (plain, for the mod's calls).
package net.minecraft;

import net.minecraft.standin.client.RenderPipeline;

public final class class_10799 {
    public static final RenderPipeline field_56883 = new RenderPipeline("gui_textured");

    private class_10799() {
    }
}
