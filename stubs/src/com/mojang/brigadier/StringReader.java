// Stand-in for Brigadier's reader of command input: a string and a cursor into it.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char read() {
        return string.charAt(cursor++);
    }

    /** Reads up to the next space or the end. */
    public String readUnquotedString() {
        int start = cursor;
        // Stops only at a space or the end, unlike Brigadier, whose unquoted read also stops at
        // any character other than digits, letters and _ - . +.
        while (canRead() && string.charAt(cursor) != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** Reads the rest of the input. */
    public String readRemaining() {
        String rest = string.substring(cursor);
        cursor = string.length();
        return rest;
    }

    public float readFloat() throws CommandSyntaxException {
        String number = readUnquotedString();
        if (number.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            return Float.parseFloat(number);
        }
        throw new CommandSyntaxException("Invalid float '" + number + "'");
    }

    public int readInt() throws CommandSyntaxException {
        String number = readUnquotedString();
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }
}
