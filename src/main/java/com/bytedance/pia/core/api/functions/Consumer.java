/*
 * It has a single method, so a Kotlin or Java lambda can serve as a Consumer.
 */
package com.bytedance.pia.core.api.functions;

/** Takes one value (a result, an error) from the PIA runtime. */
public interface Consumer<T> {
    void accept(T t);
}
