// Stand-in for Brigadier's message (the text of a command error).
package com.mojang.brigadier;

@FunctionalInterface
public interface Message {
    String getString();
}
