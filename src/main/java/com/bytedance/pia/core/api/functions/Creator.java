/*
 * It has a single method; PiaHostConfig stores Creators, so a value is made only when create is
 * called.
 */
package com.bytedance.pia.core.api.functions;

/** Makes a value when the PIA runtime first asks for it. */
public interface Creator<T> {
    T create();
}
