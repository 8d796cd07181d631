/*
 * Reads a map in which each entry holds a JSON-encoded value followed by a field key naming the
 * class to convert it to. It checks that a conversion that fails drops only its own entry and
 * leaves the following entry intact.
 */
package com.ss.android.ugc.aweme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;

public class MapAdapterTest {

    /** A stored entry that no longer converts to its recorded class is dropped; the next entry still reads. */
    @Test
    public void entryThatNoLongerConvertsKeepsTheNextOne() {
        // The field key appears twice, once after each value. count holds the quoted text many,
        // which cannot become an Integer, while title holds hello recorded as a String.
        String json = "{\"count\":\"\\\"many\\\"\",\"field\":\"java.lang.Integer\","
                + "\"title\":\"\\\"hello\\\"\",\"field\":\"java.lang.String\"}";
        ConcurrentHashMap<String, Object> map = new MapAdapter(new Gson()).readMap(new JsonReader(new StringReader(json)));
        assertFalse(map.containsKey("count"));
        assertEquals("hello", map.get("title"));
    }
}
