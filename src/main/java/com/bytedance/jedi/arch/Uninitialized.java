/*
 * Single shared Async instance, created once, that passes null to its parent.
 */
package com.bytedance.jedi.arch;

@kotlin.Metadata
public final class Uninitialized extends Async {
    public static final Uninitialized instance = new Uninitialized();

    private Uninitialized() {
        super(null);
    }

}
