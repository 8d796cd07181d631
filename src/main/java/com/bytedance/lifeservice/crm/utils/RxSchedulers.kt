/*
 * RxJava extension helpers: one runs subscription work on the io scheduler and delivers results on
 * the Android main thread, the other disposes a Disposable when its lifecycle owner reaches
 * ON_DESTROY.
 */
package com.bytedance.lifeservice.crm.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.ioToMainThread(): Observable<T> {
    return this
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun Disposable.disposeOnDestroy(owner: LifecycleOwner) {
    // The anonymous observer holds the Disposable until the owner's ON_DESTROY event, when it is
    // disposed.
    owner.lifecycle.addObserver(object: LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            this@disposeOnDestroy.dispose()
        }
    })
}
