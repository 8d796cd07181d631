/*
 * Checks that PercentEncoding.canonicalizeComponent, called with these flags, turns "a+b" into
 * "a%2Bb".
 */
package com.bytedance.ies.ugc.network.partner.mutable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Form components keep their characters when percent-encoded. */
public class PercentEncodingTest {

    @Test
    public void plusInRawFormValueIsEscaped() {
        assertEquals("a%2Bb", PercentEncoding.canonicalizeComponent("a+b", "", false, false, true, true));
    }
}
