/*
 * Describes one face detection run. A Builder collects a completion listener on top of the base
 * cert config. build() then either returns a request supplied by the patch proxy or copies the
 * builder's four fields into a new FaceDetectRequest. The request's getters only return what the
 * constructor copied, so builder changes made after build() never reach an existing request.
 */
package com.ss.android.bytedcert.face.flow;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.callback.ReadinessCheck;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.base2.BaseCertConfig;

/**
 * Immutable request built only through Builder.build(); all four values are copied once in the
 * constructor.
 */
public class FaceDetectRequest extends BaseCertConfig<FaceDetectRequest.Builder> {

    private final VerifyCallbacks.VerifyCompleteListener config;

    private final ReadinessCheck faceModel;

    private final Bitmap bitmap;

    private final boolean mirror;

    protected FaceDetectRequest(Builder builder) {
        // The base class receives the builder first, and the four fields below are copied from it
        // only after that.
        super(builder);

        config = builder.config;
        faceModel = builder.faceModel;
        bitmap = builder.bitmap;
        mirror = builder.mirror;
    }

    public VerifyCallbacks.VerifyCompleteListener getConfig() {
        return config;
    }

    public ReadinessCheck getFaceModel() {
        return faceModel;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isMirror() {
        return mirror;
    }

    public static class Builder extends BaseCertConfig.Builder<FaceDetectRequest.Builder> {

        /**
         * This field is static, so every Builder shares one patch redirect, and build() passes it
         * to PatchProxy.proxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private VerifyCallbacks.VerifyCompleteListener config;

        private ReadinessCheck faceModel;

        private Bitmap bitmap;

        private boolean mirror;

        /** The page's camera mirror choice; not the offline switch above (no face camera reads it). */
        private boolean cameraMirror;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Returns the builder itself so calls can chain; passing null stores null, which
         * getConfig() then returns.
         */
        public FaceDetectRequest.Builder setConfig(VerifyCallbacks.VerifyCompleteListener config) {
            this.config = config;
            return this;
        }

        /**
         * Writes cameraMirror only; the mirror field that the constructor copies into the request
         * is left as it was.
         */
        public FaceDetectRequest.Builder setCameraMirror(boolean mirror) {
            this.cameraMirror = mirror;
            return this;
        }

        public FaceDetectRequest build() {
            // A hotfix patch may supply the whole result; only when it does not is a new request
            // built from this builder's current values.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11722);
            if (result.isSupported) {
                return (FaceDetectRequest) result.result;
            }
            // Each call builds a separate instance, so later builder changes do not affect
            // requests already made.
            return new FaceDetectRequest(this);
        }

    }
}
