package com.bytedance.ies.xbridge;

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

    default Access getAccess() {
        return Access.PRIVATE;
    }

    default void release() {
    }
}
