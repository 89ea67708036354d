// Stand-in for Minecraft's text content (what a text node shows before its siblings).
package net.minecraft.standin.items;

public interface TextContent {
    String asString();

    record Literal(String text) implements TextContent {
        public String asString() {
            return text;
        }
    }
}
