// Stand-in for Minecraft's character visitor used by ordered text.
package net.minecraft.standin.items;

@FunctionalInterface
public interface CharVisitor {
    boolean accept(int index, Style style, int codePoint);
}
