package com.google.gson.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

import com.google.gson.a.a.g;

public class PromoteNameTest {

	/** A reader on the text, with its first token peeked and consumed. */
	private static a inside(String json) {
		a reader = new a(json);
		a.access$4100(reader);
		reader.i = 0;
		return reader;
	}

	@Test
	public void promotesEachKindOfNameToTheMatchingValue() throws Exception {
		a reader = inside("{\"k\": 1}");
		new b().a(reader);
		assertEquals(9, reader.i);
		reader = inside("{'k': 1}");
		new b().a(reader);
		assertEquals(8, reader.i);
		reader = inside("{k: 1}");
		new b().a(reader);
		assertEquals(10, reader.i);
	}

	@Test
	public void promotesANameAlreadyPeeked() throws Exception {
		a reader = inside("{\"a\": 1, 'b': 2}");
		assertEquals(13, a.access$4100(reader));
		assertEquals(15, a.access$4100(reader));
		assertEquals(12, a.access$4100(reader));
		new b().a(reader);
		assertEquals(8, reader.i);
	}

	@Test
	public void refusesAValueWithItsPlace() throws Exception {
		a reader = inside("[\n  true]");
		try {
			new b().a(reader);
			fail();
		} catch (IllegalStateException e) {
			assertEquals("Expected a name but was BOOLEAN  at line 2 column 3", e.getMessage());
		}
	}

	@Test
	public void letsATreeReaderPromoteItself() throws Exception {
		g tree = new g(Collections.singletonMap("k", 1));
		new b().a(tree);
		assertEquals(9, tree.i);
	}
}
