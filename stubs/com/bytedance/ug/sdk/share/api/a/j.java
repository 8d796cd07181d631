// Stand-in for the share SDK's permission result: granted a(), denied a(reason) (absent here).
package com.bytedance.ug.sdk.share.api.a;

public interface j {
    void a();

    void a(String reason);
}
