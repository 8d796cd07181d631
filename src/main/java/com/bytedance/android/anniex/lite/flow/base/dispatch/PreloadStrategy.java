/*
 * Abstract FlowDispatcher over AnnieXModelProvider that holds a FlowLoadTask. Unless a subclass
 * overrides dispatch, it does nothing.
 */
package com.bytedance.android.anniex.lite.flow.base.dispatch;

import com.bytedance.android.anniex.lite.flow.base.model.AnnieXModelProvider;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

/**
 * 前置加载流程
 * */
@Metadata
public abstract class PreloadStrategy implements FlowDispatcher<AnnieXModelProvider> {
    private FlowLoadTask task;

    public final FlowLoadTask getTask() {
        return this.task;
    }

    @Override
    public Object dispatch(CoroutineScope scope, AnnieXModelProvider input, Continuation<? super Unit> continuation) {
        // Delegates to the default helper, which returns Unit.INSTANCE without suspending or
        // touching the input.
        return FlowDispatcher.DefaultDispatch.dispatch(this, scope, input, continuation);
    }
}
