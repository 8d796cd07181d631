package com.bytedance.ies.stark.util;

/**
 * A mutable slot handed to hooks, so a hook can read and replace the value (a url, a response, a
 * client) the hooked call works on.
 */
public class ObjectWrapper<T> {
    public T target;

    public ObjectWrapper(T target) {
        this.target = target;
    }
}
