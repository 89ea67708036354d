// Stand-in for Brigadier's string reader: a command string with a cursor.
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

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    // Reads up to the next space.
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String word = readNumber();
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            cursor = start;
            throw CommandSyntaxException.at(this, "Invalid integer '" + word + "'");
        }
    }

    public long readLong() throws CommandSyntaxException {
        int start = cursor;
        String word = readNumber();
        try {
            return Long.parseLong(word);
        } catch (NumberFormatException e) {
            cursor = start;
            throw CommandSyntaxException.at(this, "Invalid long '" + word + "'");
        }
    }

    private String readNumber() throws CommandSyntaxException {
        int start = cursor;
        // Brigadier's reader accepts digits, '.' and '-' here and reports an empty number as
        // 'Expected integer' or 'Expected long'. This stub also accepts '+', stops at '.', and
        // says 'Expected a number'.
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '+')) {
            cursor++;
        }
        if (start == cursor) {
            throw CommandSyntaxException.at(this, "Expected a number");
        }
        return string.substring(start, cursor);
    }
}
