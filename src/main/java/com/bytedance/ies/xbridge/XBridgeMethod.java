/*
 * Declares the older method contract: a named handler called once per page call with a readable
 * params map and the platform, which answers through a callback map.
 */
package com.bytedance.ies.xbridge;

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;

import java.util.Map;

/** A bridge method of the older, untyped kind: the app lists such classes beside its IDL methods. */
public interface XBridgeMethod {
    enum Access {
        PUBLIC,
        PROTECT,
        PRIVATE,
        SECURE
    }

    interface Callback {
        void invoke(Map<String, Object> data);
    }

    String getName();

    void handle(XReadableMap params, Callback callback, XBridgePlatformType type);

    /** The container's instances (context, container) for this method's calls. */
    default void setProviderFactory(ContextProviderFactory providerFactory) {
    }

    /**
     * Methods that do not override this are PRIVATE.
     */
    default Access getAccess() {
        return Access.PRIVATE;
    }

    default void release() {
    }
}
