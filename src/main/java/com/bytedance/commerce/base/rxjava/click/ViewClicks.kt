/*
 * Turns a view's clicks into an RxJava Observable of Unit.
 */
package com.bytedance.commerce.base.rxjava.click

import android.view.View
import io.reactivex.Observable

/**
 * Emits Unit for each click on the view while subscribed; disposing removes the click listener.
 */
fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
    // A view holds one click listener, so subscribing replaces any earlier listener and disposing
    // leaves the view with none.
    emitter.setCancellable { setOnClickListener(null) }
}
