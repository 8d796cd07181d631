// Stands in for the account-sharing SDK's write config: the trusted apps (package -> signature
// digest) allowed to read the shared login.
package com.ss.android.account.share.data.write;

import java.util.HashMap;
import java.util.Map;

public class d {
    private final Map<String, String> trustedApps = new HashMap<>();

    public d a(Map<String, String> apps) {
        trustedApps.putAll(apps);
        return this;
    }

    public Map<String, String> a() {
        return trustedApps;
    }
}
