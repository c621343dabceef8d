/*
 * Drives JsonReaderAccess.promoteNameToValue. Each quote style of name gets the matching value
 * code, and a name already peeked is converted too. A value where a name should be is refused with
 * the reader's location. A tree reader reads the name back as a string.
 */
package com.google.gson.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.internal.bind.JsonTreeReader;

public class PromoteNameTest {

	/** A lenient reader on the text, inside its first object or array. */
	private static JsonReader inside(String json) throws Exception {
		JsonReader reader = new JsonReader(new StringReader(json));
		reader.setStrictness(Strictness.LENIENT);
		// The first character alone decides which container is entered; the reader is left just
		// before its first member.
		if (json.startsWith("{")) {
			reader.beginObject();
		} else {
			reader.beginArray();
		}
		return reader;
	}

	@Test
	public void promotesEachKindOfNameToTheMatchingValue() throws Exception {
		JsonReader reader = inside("{\"k\": 1}");
		new JsonReaderAccess().promoteNameToValue(reader);
		assertEquals(9, reader.peeked);
		reader = inside("{'k': 1}");
		new JsonReaderAccess().promoteNameToValue(reader);
		assertEquals(8, reader.peeked);
		reader = inside("{k: 1}");
		new JsonReaderAccess().promoteNameToValue(reader);
		assertEquals(10, reader.peeked);
		// The promoted unquoted name reads back through nextString.
		assertEquals("k", reader.nextString());
	}

	@Test
	public void promotesANameAlreadyPeeked() throws Exception {
		JsonReader reader = inside("{\"a\": 1, 'b': 2}");
		assertEquals("a", reader.nextName());
		assertEquals(1, reader.nextInt());
		assertEquals(JsonToken.NAME, reader.peek());
		// peek has already cached the single-quoted name's code, so the promotion uses it without
		// calling doPeek.
		assertEquals(12, reader.peeked);
		new JsonReaderAccess().promoteNameToValue(reader);
		assertEquals(8, reader.peeked);
		assertEquals("b", reader.nextString());
	}

	@Test
	public void refusesAValueWithItsPlace() throws Exception {
		JsonReader reader = inside("[\n  true]");
		try {
			new JsonReaderAccess().promoteNameToValue(reader);
			fail();
		} catch (IllegalStateException e) {
			// Two spaces appear before "at" because the location text starts with its own space.
			assertEquals("Expected a name but was BOOLEAN  at line 2 column 7 path $[0]", e.getMessage());
		}
	}

	@Test
	public void letsATreeReaderPromoteItself() throws Exception {
		JsonTreeReader tree = new JsonTreeReader(JsonParser.parseString("{\"k\": 1}"));
		tree.beginObject();
		new JsonReaderAccess().promoteNameToValue(tree);
		assertEquals("k", tree.nextString());
		assertEquals(1, tree.nextInt());
	}
}
