/*
 * Function object that takes a receiver and an attached flag; its body does nothing.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

internal object DefaultDetachHandler: (IReceiver, Boolean) -> Unit {
    override fun invoke(receiver: IReceiver, attached: Boolean) {
    }
}
