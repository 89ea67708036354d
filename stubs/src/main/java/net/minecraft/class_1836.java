// Stand-in for Minecraft's tooltip type (basic or advanced).
package net.minecraft;

public enum class_1836 {
    BASIC, ADVANCED
}
