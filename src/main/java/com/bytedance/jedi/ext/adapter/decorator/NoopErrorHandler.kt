package com.bytedance.jedi.ext.adapter.decorator

import com.bytedance.jedi.arch.IReceiver

/**
 * Takes a receiver and a throwable; the throwable is neither rethrown nor logged.
 */
internal object NoopErrorHandler: (IReceiver, Throwable) -> Unit {
    override fun invoke(receiver: IReceiver, it: Throwable) {
    }
}
