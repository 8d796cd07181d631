// Stand-in for the passport (account) SDK's send-code callback (absent here): failure with its
// error code, success, and the untyped success hook.
package com.bytedance.sdk.account.f.b.a;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.c;
import com.bytedance.sdk.account.f.a.e;

public interface b_2 {
    void a(c<e> response, int error);

    void a(c<e> response);

    void b(BaseApiResponse response);
}
