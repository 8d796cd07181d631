/*
 * Holds three state holders for a lite flow: the current SchemaModelUnion, AnnieXWebModel and
 * AnnieXWebView, each starting at null. Writers call the suspending emit methods, while readers
 * get only read-only views, so only this class can change the values. Because the backing holders
 * are MutableStateFlow, a new collector immediately sees the latest value. Emitting a value equal
 * to the current one is not delivered again.
 */
package com.bytedance.android.anniex.lite.flow.model;

import com.bytedance.android.anniex.lite.flow.base.FlowTaskBase;
import com.bytedance.android.anniex.web.AnnieXWebView;
import com.bytedance.android.anniex.web.model.AnnieXWebModel;
import com.bytedance.ies.bullet.service.schema.SchemaModelUnion;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@Metadata
public final class LiteFlowState extends FlowTaskBase {
    private final MutableStateFlow<SchemaModelUnion> schemaState = StateFlowKt.MutableStateFlow(null);

    private final StateFlow<SchemaModelUnion> schemaFlow = FlowKt.asStateFlow(schemaState);

    private final MutableStateFlow<AnnieXWebModel> webModelState = StateFlowKt.MutableStateFlow(null);

    /**
     * The StateFlow view is exposed under the SharedFlow type, and it still replays the latest
     * value to each new collector.
     */
    private final SharedFlow<AnnieXWebModel> webModelFlow = (SharedFlow<AnnieXWebModel>)FlowKt.asStateFlow(webModelState);

    private final MutableStateFlow<AnnieXWebView> webEventState = StateFlowKt.MutableStateFlow(null);

    private final SharedFlow<AnnieXWebView> webEventFlow = (SharedFlow<AnnieXWebView>)FlowKt.asStateFlow(webEventState);

    public final StateFlow<SchemaModelUnion> getValues() {
        return schemaFlow;
    }

    public final SharedFlow<AnnieXWebModel> getWebModelFlow() {
        return webModelFlow;
    }

    public final SharedFlow<AnnieXWebView> getWebEventFlow() {
        return webEventFlow;
    }

    public final Object emitSchema(SchemaModelUnion value, Continuation<? super Unit> $completion) {
        Object result = this.schemaState.emit(value, $completion);
        // If emit signals suspension, that marker goes back to the caller; otherwise the call
        // completes with Unit. The same pattern repeats for the two other emit methods.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object emitWebModel(AnnieXWebModel value, Continuation<? super Unit> $completion) {
        Object result = this.webModelState.emit(value, $completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final Object emitWebEvent(AnnieXWebView value, Continuation<? super Unit> $completion) {
        Object result = this.webEventState.emit(value, $completion);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
