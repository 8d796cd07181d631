package com.bytedance.pia.core.api.e;

/** Makes a value when the PIA runtime first asks for it. */
public interface b_2<T> {
    T create();
}
