/*
 * Adapts an RxJava Disposable to Receipt, and release disposes it unless it is already disposed.
 */
package com.bytedance.jedi.model.sync

import io.reactivex.disposables.Disposable

class DisposableReceipt(private val disposable: Disposable) : Receipt {
    override fun release() {
        if (!(disposable.isDisposed)) {
            disposable.dispose()
        }
    }
}
