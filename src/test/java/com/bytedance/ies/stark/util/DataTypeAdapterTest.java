/*
 * Reads a JSON object into a raw Map through a Gson that has DataTypeAdapterFactory registered,
 * and checks the Java type of each number.
 */
package com.bytedance.ies.stark.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Map;

/** Maps read through the debug tool's Gson adapter keep their numbers' values and kinds. */
public class DataTypeAdapterTest {

    @Test
    public void largeIdsKeepEveryDigit() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new DataTypeAdapterFactory()).create();
        // 9007199254740993 is 2^53+1, which a double rounds to 9007199254740992, so only an exact
        // Long proves every digit survived. 3 must come back as Integer 3 and 1.5 as Double.
        Map<?, ?> map = gson.fromJson("{\"id\":9007199254740993,\"count\":3,\"ratio\":1.5}", Map.class);
        assertEquals(9007199254740993L, map.get("id"));
        assertEquals(3, map.get("count"));
        assertEquals(1.5, map.get("ratio"));
    }
}
