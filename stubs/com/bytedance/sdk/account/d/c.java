// Stand-in for the passport (account) SDK's mobile API (absent here): sending an SMS code and
// logging in with it. No passport service is reachable here, so each call ends in the callback's
// failure with the SDK's "network unavailable" code (-12).
package com.bytedance.sdk.account.d;

import com.bytedance.sdk.account.f.a.e;
import com.bytedance.sdk.account.f.b.a.b_2;

import java.util.Map;

public class c {
    public static final int ERROR_UNAVAILABLE = -12;
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** Sends an SMS code to the phone for the given scene (24: login). */
    public void a(String phone, int scene, Map<String, String> extra, b_2 callback) {
        com.bytedance.sdk.account.api.call.c<e> response =
                new com.bytedance.sdk.account.api.call.c<>(false, ERROR_UNAVAILABLE, "passport service unavailable", null);
        callback.a(response, ERROR_UNAVAILABLE);
    }

    /** Logs in with the phone and the SMS code sent to it for the given scene. */
    public void smsLogin(String phone, String code, int scene, b_2 callback) {
        com.bytedance.sdk.account.api.call.c<e> response =
                new com.bytedance.sdk.account.api.call.c<>(false, ERROR_UNAVAILABLE, "passport service unavailable", null);
        callback.a(response, ERROR_UNAVAILABLE);
    }
}
