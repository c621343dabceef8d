// Stand-in for a JSON library's shrunk streaming reader: peeks the tokens of the text it is made with.
package com.google.gson.c;

import java.util.ArrayDeque;
import java.util.Deque;

public class a {
	private static final String[] NAMES = { "NONE", "BEGIN_OBJECT", "END_OBJECT", "BEGIN_ARRAY",
			"END_ARRAY", "BOOLEAN", "BOOLEAN", "NULL", "STRING", "STRING", "STRING", "", "NAME", "NAME",
			"NAME", "NUMBER", "", "END_DOCUMENT" };

	/** The peeked token's code, 0 while nothing is peeked. Names: 13 "x", 12 'x', 14 x. */
	public int i;
	private final String text;
	private int pos;
	private int line;
	private int lineStart;
	private int tokenLine;
	private int tokenColumn;
	/** '{' or '[' for each open object or array. */
	private final Deque<Character> scopes = new ArrayDeque<Character>();
	private boolean nameNext;

	public a(String text) {
		this.text = text;
	}

	/** Peeks the next token, keeps its code in i and returns it. */
	public static int access$4100(a reader) {
		return reader.i = reader.peek();
	}

	private int peek() {
		char c = next();
		if (c == ',' || c == ':') {
			nameNext = c == ',' && !scopes.isEmpty() && scopes.peek() == '{';
			pos++;
			c = next();
		}
		tokenLine = line + 1;
		tokenColumn = pos - lineStart + 1;
		if (c == 0) {
			return 17;
		}
		boolean name = nameNext;
		nameNext = false;
		switch (c) {
		case '{':
		case '[':
			pos++;
			scopes.push(c);
			nameNext = c == '{';
			return c == '{' ? 1 : 3;
		case '}':
		case ']':
			pos++;
			scopes.pop();
			return c == '}' ? 2 : 4;
		case '"':
		case '\'':
			int end = pos + 1;
			while (end < text.length() && text.charAt(end) != c) {
				end += text.charAt(end) == '\\' ? 2 : 1;
			}
			pos = end + 1;
			return c == '"' ? (name ? 13 : 9) : (name ? 12 : 8);
		default:
			int start = pos;
			while (pos < text.length() && ",:{}[] \t\r\n".indexOf(text.charAt(pos)) < 0) {
				pos++;
			}
			String literal = text.substring(start, pos);
			if (name) {
				return 14;
			}
			if (literal.equals("true") || literal.equals("false") || literal.equals("null")) {
				return literal.equals("true") ? 5 : literal.equals("false") ? 6 : 7;
			}
			return literal.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?") ? 15 : 10;
		}
	}

	/** Skips white space, counting lines, and returns the next character, or 0 at the end. */
	private char next() {
		for (; pos < text.length(); pos++) {
			char c = text.charAt(pos);
			if (c == '\n') {
				line++;
				lineStart = pos + 1;
			} else if (c != ' ' && c != '\t' && c != '\r') {
				return c;
			}
		}
		return 0;
	}

	/** The kind of the peeked token. */
	public String f() {
		return NAMES[i];
	}

	/** The line of the peeked token, from 1. */
	public int u() {
		return tokenLine;
	}

	/** The column of the peeked token, from 1. */
	public int v() {
		return tokenColumn;
	}
}
