// Stand-in for a JSON library's shrunk internal-access class: one hook on the reader.
package com.google.gson.a;

import java.io.IOException;

import com.google.gson.c.a;

public abstract class u {
	/** Makes the reader's pending name its next value. */
	public abstract void a(a reader) throws IOException;
}
