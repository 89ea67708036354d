// Stand-in for Minecraft's selectable (narratable) GUI element marker (plain, for the mod's calls).
package net.minecraft;

public interface class_6379 {
}
