// Stand-in for the share SDK's per-channel extras the app gives it (absent here).
package com.bytedance.ug.sdk.share.api.b;

import org.json.JSONObject;

public interface i {
    JSONObject a();
}
