/*
 * Static holder that exposes a string-keyed map of mock values.
 */
package com.bytedance.ies.abmock;

import java.util.Map;

public class MockValueStore {

    private static Map<String, Object> mockValues;

    public static Map<String, Object> getMockValues() {
        return mockValues;
    }

}
