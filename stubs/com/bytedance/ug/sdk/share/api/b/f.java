// Stand-in for the share SDK's image download hook: the app loads a shared image and calls back (absent here).
package com.bytedance.ug.sdk.share.api.b;

import com.bytedance.ug.sdk.share.api.a.c;

public interface f {
    void a(String url, c callback);
}
