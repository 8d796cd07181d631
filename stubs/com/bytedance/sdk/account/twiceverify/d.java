// Stands in for the account SDK's twice-verify (secondary verification) module: its result listener.
package com.bytedance.sdk.account.twiceverify;

import java.util.Map;

public interface d {
    /** Verified: the way and ticket, the business and extra params of the verification. */
    void a(String way, String ticket, Map<String, String> bizParams, Map<String, Object> extraParams);

    /** Not verified. */
    void a();
}
