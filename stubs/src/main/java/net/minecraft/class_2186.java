// Stand-in for Minecraft's entity argument, in its players form: a name or @s, @p, @a.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class class_2186 implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(() -> "No player was found");

    private class_2186() {
    }

    public static class_2186 method_9308() {
        return new class_2186();
    }

    // The selector is kept as read and resolved against the source when the command runs.
    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String token = reader.readWord();
        // Only @s, @p and @a without options, or a 1 to 16 character name, pass here; the game
        // also accepts @r, selector options in brackets and UUIDs.
        boolean ok = token.startsWith("@") ? token.equals("@s") || token.equals("@p") || token.equals("@a")
                : !token.isEmpty() && token.length() <= 16 && token.chars().allMatch(c -> c == '_' || Character.isLetterOrDigit(c));
        if (!ok) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, token.startsWith("@") ? "Unknown selector type '" + token + "'" : "Invalid name or UUID");
        }
        return token;
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        List<class_3222> online = source.method_9211().method_3760().method_14571();
        List<class_3222> found = new ArrayList<>();
        switch (selector) {
            case "@s" -> {
                if (source.player() != null) {
                    found.add(source.player());
                }
            }
            case "@a" -> found.addAll(online);
            // With no source player this measures from 0,0,0; the game measures from the source's
            // own position.
            case "@p" -> online.stream().min(Comparator.comparingDouble(p -> distanceSq(source.player(), p))).ifPresent(found::add);
            default -> online.stream().filter(p -> p.method_5477().getString().equals(selector)).findFirst().ifPresent(found::add);
        }
        if (found.isEmpty()) {
            throw NO_PLAYER.create();
        }
        return found;
    }

    private static double distanceSq(class_3222 from, class_3222 to) {
        class_243 a = from == null ? new class_243(0, 0, 0) : from.method_73189();
        class_243 b = to.method_73189();
        double dx = b.field_1352 - a.field_1352, dy = b.field_1351 - a.field_1351, dz = b.field_1350 - a.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }
}
