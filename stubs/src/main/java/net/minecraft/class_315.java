// Stand-in for Minecraft's game options (plain, for the mod's calls).
package net.minecraft;

public class class_315 {
    public boolean field_1842;
}
