/*
 * Bridge method that takes JSON params and answers through a callback, which either completes with
 * JSON data or fails with a code, a message and optional JSON data; it is releasable and declares
 * an Access level enum.
 */
package com.bytedance.ies.bullet.service.base.bridge;

import com.bytedance.ies.bullet.service.base.IReleasable;

import org.json.JSONObject;

public interface IBridgeMethod extends IReleasable, IGenericBridgeMethod {
    /**
     * Negative error code for the case where the requested bridge method is not found.
     */
    public static final int CODE_BRIDGE_METHOD_NOT_FOUND = -2;
    public static final BridgeMethodCompanion Companion = BridgeMethodCompanion.instance;

    /**
     * Singleton holder exposed as Companion; the private constructor allows only the one static
     * instance.
     */
    public static final class BridgeMethodCompanion {
        static final BridgeMethodCompanion instance = new BridgeMethodCompanion();

        private BridgeMethodCompanion() {
        }
    }

    void handle(JSONObject params, ICallback callback);

    public interface ICallback extends IGenericBridgeMethod.ICallback {
        void onComplete(JSONObject data);

        void onError(int code, String message);

        void onError(int code, String message, JSONObject data);
    }

    public enum Access {
        PUBLIC,
        PRIVATE,
        PROTECT,
        SECURE
    }
}
