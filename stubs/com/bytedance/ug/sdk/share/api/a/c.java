// Stand-in for the share SDK's image download callback: the bitmap, or a() on failure (absent here).
package com.bytedance.ug.sdk.share.api.a;

import android.graphics.Bitmap;

public interface c {
    void a(Bitmap bitmap);

    void a();
}
