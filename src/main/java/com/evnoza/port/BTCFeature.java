/*
 * Names the value types a feature can take: integer, float, boolean or string.
 */
package com.evnoza.port;

public class BTCFeature {
    public enum BTCFeatureKind {
        INT, FLOAT, BOOLEAN, STRING
    }
}
