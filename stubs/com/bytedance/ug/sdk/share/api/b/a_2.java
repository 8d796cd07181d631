// Stand-in for the share SDK's host info the app gives it: extra params, app id, device id, toast hook (absent here).
package com.bytedance.ug.sdk.share.api.b;

import android.content.Context;
import org.json.JSONObject;

public interface a_2 {
    JSONObject c();

    String a();

    void a(Context context, String text);

    String b();
}
