/*
 * Holds one value a hook may swap. setTarget always marks the wrapper changed, even when the new
 * value equals the old one, and nothing clears the mark.
 */
package com.bytedance.ies.stark.util;

/**
 * A mutable slot handed to hooks, so a hook can read and replace the value (a url, a response, a
 * client) the hooked call works on; hasChange tells whether a hook replaced it.
 */
public class ObjectWrapper<T> {
    private T target;
    private boolean hasChange;

    public ObjectWrapper(T target) {
        this.target = target;
    }

    public T getTarget() {
        return target;
    }

    public void setTarget(T target) {
        this.target = target;
        this.hasChange = true;
    }

    public boolean getHasChange() {
        return hasChange;
    }
}
