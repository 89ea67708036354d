// Stand-in for Brigadier's command dispatcher: walks the registered builder tree over the input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier merges a re-registered literal into the existing node; this stub replaces the
        // earlier tree whole.
        roots.removeIf(r -> r.getName().equals(command.getName()));
        roots.add(command);
    }

    public List<LiteralArgumentBuilder<S>> getRoots() {
        return Collections.unmodifiableList(roots);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        // Brigadier's dispatcher does not skip a leading slash; this stub does.
        if (reader.canRead() && reader.peek() == '/') {
            reader.skip();
        }
        Map<String, Object> arguments = new LinkedHashMap<>();
        List<? extends ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            if (node != null) {
                if (reader.peek() != ' ') {
                    throw CommandSyntaxException.at(reader, "Expected whitespace to end one argument, but found trailing data");
                }
                reader.skip();
            }
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException argumentError = null;
            // The first child in list order that parses wins. Brigadier instead tries only a
            // literal matching the next word, or else every argument child, and keeps the best
            // parse.
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) {
                    continue;
                }
                int start = reader.getCursor();
                try {
                    Object value = child.parseToken(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw CommandSyntaxException.at(reader, "Expected whitespace to end one argument, but found trailing data");
                    }
                    if (child instanceof RequiredArgumentBuilder) {
                        arguments.put(child.getName(), value);
                    }
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    if (argumentError == null && child instanceof RequiredArgumentBuilder) {
                        argumentError = e;
                    }
                }
            }
            if (next == null) {
                throw argumentError != null ? argumentError
                        : CommandSyntaxException.at(reader, node == null ? "Unknown command" : "Incorrect argument for command");
            }
            node = next;
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw CommandSyntaxException.at(reader, "Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }
}
