package com.bytedance.pia.core.api.e;

/** Takes one value (a result, an error) from the PIA runtime. */
public interface a_2<T> {
    void accept(T t);
}
