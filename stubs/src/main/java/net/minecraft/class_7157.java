// Stand-in for Minecraft's command registry access handed to command registration (the mod does not read it).
package net.minecraft;

import net.minecraft.standin.items.RegistryManager;

public record class_7157(RegistryManager registries) {
}
