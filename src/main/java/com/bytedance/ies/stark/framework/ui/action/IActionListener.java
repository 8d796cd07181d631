/*
 * Generic, so each kind of action reports its own value type through onAction.
 */
package com.bytedance.ies.stark.framework.ui.action;

/**
 * Told of each value an action emits (the new switch state, the saved text, ...).
 */
public interface IActionListener<T> {
    void onAction(T value);
}
