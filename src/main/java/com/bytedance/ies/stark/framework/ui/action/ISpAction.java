/*
 * Kept separate from IAction, so an action implements both when it persists a value under getKey.
 */
package com.bytedance.ies.stark.framework.ui.action;

/**
 * An action that keeps its value in the settings under a key.
 */
public interface ISpAction {
    String getKey();
}
