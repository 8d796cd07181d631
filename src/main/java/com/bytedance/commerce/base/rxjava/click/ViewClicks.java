/*
 * Exposes ViewClicksKt.clicks as a static Java entry point that returns an Observable of Unit for
 * the given view.
 */
package com.bytedance.commerce.base.rxjava.click;

import android.view.View;

import io.reactivex.Observable;

import kotlin.Metadata;
import kotlin.Unit;

@Metadata
public final class ViewClicks {
    public static final Observable<Unit> clicks(View view) {
        return ViewClicksKt.clicks(view);
    }
}
