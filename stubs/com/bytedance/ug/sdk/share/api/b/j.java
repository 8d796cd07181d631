// Stand-in for the share SDK's top activity hook (absent here).
package com.bytedance.ug.sdk.share.api.b;

import android.app.Activity;

public interface j {
    Activity a();
}
