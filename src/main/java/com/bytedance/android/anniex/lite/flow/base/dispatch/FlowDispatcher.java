/*
 * Suspending dispatch contract over an INPUT, with a static default helper that implementations
 * can delegate to.
 */
package com.bytedance.android.anniex.lite.flow.base.dispatch;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

@Metadata
public interface FlowDispatcher<INPUT> {
    /**
     * 默认实现，不做任何处理
     * */
    @Metadata
    final class DefaultDispatch {
        /**
         * Ignores every argument and returns Unit.INSTANCE at once, so callers that delegate here
         * never suspend.
         */
        public static <INPUT> Object dispatch(FlowDispatcher<INPUT> input, CoroutineScope scope, INPUT input2, Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }
    }

    Object dispatch(CoroutineScope toolchain, INPUT input, Continuation<? super Unit> continuation);
}
