/*
 * Stateless Serializable singleton whose private constructor keeps INSTANCE as the only instance
 * created in code.
 */
package com.ss.android.ugc.aweme;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class Empty implements Serializable {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
    }
}
