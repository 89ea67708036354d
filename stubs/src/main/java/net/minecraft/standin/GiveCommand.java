// Stand-in for the game's own /give <targets> <item> [count] command.
package net.minecraft.standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class GiveCommand {
    private static final SimpleCommandExceptionType UNKNOWN_ITEM = new SimpleCommandExceptionType(() -> "Unknown item");

    private GiveCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Every item is capped at 6400, unlike vanilla, which caps each item at 100 times its own
        // max stack size.
        dispatcher.register(class_2170.method_9247("give").requires(class_2170.method_71774(class_2170.field_31839))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9244("item", itemArgument())
                                .executes(ctx -> give(ctx, 1))
                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 6400))
                                        .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count")))))));
    }

    private static ArgumentType<String> itemArgument() {
        return new ArgumentType<>() {
            @Override
            public String parse(StringReader reader) throws CommandSyntaxException {
                // This reads one bare word, so item components in brackets are not accepted,
                // unlike vanilla's item argument.
                String word = reader.readWord();
                class_2960 id = class_2960.method_12829(word.contains(":") ? word : "minecraft:" + word);
                if (id == null || !class_7923.field_41178.method_10250(id))
                    throw UNKNOWN_ITEM.create();
                return id.toString();
            }
        };
    }

    private static int give(CommandContext<class_2168> ctx, int count) throws CommandSyntaxException {
        class_2960 id = class_2960.method_60654(ctx.getArgument("item", String.class));
        int given = 0;
        for (class_3222 player : class_2186.method_9312(ctx, "targets")) {
            player.method_7270(new class_1799(class_7923.field_41178.method_63535(id), count));
            given++;
        }
        int players = given;
        // The feedback is a fixed English literal, unlike vanilla's translatable success message.
        ctx.getSource().method_9226(() -> class_2561.method_43470("Gave " + count + " [" + id + "] to " + players + " player(s)"), true);
        return given;
    }
}
