/*
 * Holds the callbacks that CertFlow.startFlow reads, on top of the shared settings from
 * BaseCertConfig: an H5 JSON callback, a result callback, a finish callback and an event sender.
 * The Builder's chained setters collect these values, and build copies them into final fields
 * through the protected constructor.
 */
package com.ss.android.bytedcert.flow;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.callback.EventSender;
import com.ss.android.bytedcert.callback.FinishCallback;
import com.ss.android.bytedcert.callback.JsonCallback;
import com.ss.android.bytedcert.base2.BaseCertConfig;
import com.ss.android.cert.manager.callback.ActivityAuthCallback;

public class CertFlowConfig extends BaseCertConfig<CertFlowConfig.Builder> {

    /**
     * Each of these is null when its setter was not called. CertFlow then skips that delivery, and
     * for eventReporter it falls back to the manager's biz config.
     */
    private final JsonCallback h5Callback;
    private final ActivityAuthCallback resultCallback;
    private final FinishCallback finishCallback;
    private final EventSender eventReporter;

    /**
     * Called here only from Builder.build; super(builder) applies the shared settings before these
     * fields are copied.
     */
    protected CertFlowConfig(Builder builder) {
        super(builder);
        h5Callback = builder.h5Callback;
        resultCallback = builder.resultCallback;
        finishCallback = builder.finishCallback;
        // finishCallback stays null unless the caller sets one; while it is null CertFlow skips
        // onFinish.
        eventReporter = builder.eventReporter;
    }

    public JsonCallback getH5Callback() {
        return h5Callback;
    }

    public ActivityAuthCallback getResultCallback() {
        return resultCallback;
    }

    public FinishCallback getFinishCallback() {
        return finishCallback;
    }

    public EventSender getEventReporter() {
        return eventReporter;
    }

    public static class Builder extends BaseCertConfig.Builder<CertFlowConfig.Builder> {
        public static ChangeQuickRedirect redirect2;
        private JsonCallback h5Callback;
        private ActivityAuthCallback resultCallback;
        private FinishCallback finishCallback;
        private EventSender eventReporter;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Each setter returns this so calls can be chained; calling a setter twice keeps the last
         * value.
         */
        public Builder setH5Callback(JsonCallback h5Callback) {
            this.h5Callback = h5Callback;
            return this;
        }

        public Builder setResultCallback(ActivityAuthCallback resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        public Builder setFinishCallback(FinishCallback finishCallback) {
            this.finishCallback = finishCallback;
            return this;
        }

        public Builder setEventReporter(EventSender eventReporter) {
            this.eventReporter = eventReporter;
            return this;
        }

        public CertFlowConfig build() {
            // When PatchProxy reports the call as supported, its result is returned instead of a
            // new config.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, redirect2, false, 11668);
            if (proxy.isSupported) {
                return (CertFlowConfig)proxy.result;
            }
            return new CertFlowConfig(this);
        }
    }
}
