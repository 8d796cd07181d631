// Stands in for the account SDK's twice-verify (secondary verification) module. Its verification
// pages and server are absent here, so no verification ever starts: a() answers false and the
// listener is never called.
package com.bytedance.sdk.account.twiceverify;

import org.json.JSONObject;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** Starts the verification a server decision asks for; false when none can start. */
    public boolean a(JSONObject decision, d listener) {
        return false;
    }
}
