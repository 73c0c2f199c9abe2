// Stand-in for Brigadier's string arguments: a word stops at a space, a greedy string takes the
// rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (greedy) {
            return reader.readRemaining();
        }
        String word = reader.readUnquotedString();
        if (word.isEmpty()) {
            // An empty word fails here, whereas Brigadier's word argument returns the empty
            // string.
            throw new CommandSyntaxException("Expected a word at position " + reader.getCursor());
        }
        return word;
    }
}
