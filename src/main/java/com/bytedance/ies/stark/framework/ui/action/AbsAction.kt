/*
 * Keeps a list of typed listeners and hands a value to each of them, in the order they were added,
 * whenever emitAction is called.
 */
package com.bytedance.ies.stark.framework.ui.action

abstract class AbsAction<T> : IAction {
    private val actionListeners = mutableListOf<IActionListener<T>>()

    fun addActionListener(actionListener: IActionListener<T>) {
        actionListeners.add(actionListener)
    }

    fun removeActionListener(actionListener: IActionListener<T>) {
        actionListeners.remove(actionListener)
    }

    fun emitAction(value: T) {
        for (listener in actionListeners) {
            listener.onAction(value)
        }
    }
}
