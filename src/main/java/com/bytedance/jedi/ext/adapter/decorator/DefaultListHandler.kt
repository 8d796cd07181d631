/*
 * Takes a receiver and a list and returns without reading either.
 */
package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

internal object DefaultListHandler: (IReceiver, List<*>) -> Unit {
    override fun invoke(receiver: IReceiver, it: List<*>) {
    }
}
