// Stand-in for Brigadier's dispatcher: holds the registered command trees, parses input against
// them and runs the command that the input reaches. A node whose requirement the source fails is
// as if absent.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Parses the input, then runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            if (node != null && reader.read() != ' ') {
                throw new CommandSyntaxException("Expected a space at position " + (reader.getCursor() - 1));
            }
            node = parseChild(node == null ? roots : node.getArguments(), reader, arguments, source);
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The first child that the source sees and the input matches; else the error of the last that failed to parse. */
    private ArgumentBuilder<S, ?> parseChild(List<ArgumentBuilder<S, ?>> children, StringReader reader, Map<String, Object> arguments,
                                             S source) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command: " + reader.getString());
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            reader.setCursor(start);
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(reader));
                    return child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            } else if (((LiteralArgumentBuilder<?>) child).getLiteral().equals(reader.readUnquotedString())) {
                return child;
            }
        }
        throw error;
    }
}
