// Stand-in for the share SDK's permission hook: check and request through the app (absent here).
package com.bytedance.ug.sdk.share.api.b;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface m {
    boolean a(Context context, String permission);

    void a(Activity activity, String[] permissions, ShareContent content, com.bytedance.ug.sdk.share.api.a.j result);
}
