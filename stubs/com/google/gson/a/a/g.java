// Stand-in for a JSON library's shrunk tree reader: reads an object held as a map.
package com.google.gson.a.a;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;

import com.google.gson.c.a;

public final class g extends a {
	/** What is left to read, the next item on top. */
	private final Deque<Object> stack = new ArrayDeque<Object>();

	/** A reader inside the object, its first entry's name pending. */
	public g(Map<String, ?> object) {
		super("");
		Iterator<? extends Map.Entry<String, ?>> entries = object.entrySet().iterator();
		stack.push(entries);
		if (entries.hasNext()) {
			stack.push(entries.next());
		}
	}

	/** Makes the pending name the next value: a string, followed by the entry's own value. */
	public void o() {
		Map.Entry<?, ?> entry = (Map.Entry<?, ?>) stack.pop();
		stack.push(entry.getValue());
		stack.push(String.valueOf(entry.getKey()));
		i = 9;
	}
}
