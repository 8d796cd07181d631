/*
 * Callback contract for expression events: per-item observers keyed by type, a ready hook and
 * lifecycle updates.
 */
package com.bytedance.express;

import com.bytedance.express.util.ExprTrace;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ExpressCallback {
    void observe(int type, Function1<? super ExprTrace.ExpressItemEvent, Unit> callback);

    void onReady(Function0<Unit> callback);

    void onUpdate(Function1<? super ExprTrace.ExpressLifecycleEvent, Unit> callback);
}
