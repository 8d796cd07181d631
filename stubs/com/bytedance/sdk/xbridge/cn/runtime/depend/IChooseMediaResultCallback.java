// Stand-in for the bridge runtime (absent here): the answer of the host's media chooser.
package com.bytedance.sdk.xbridge.cn.runtime.depend;

import com.bytedance.sdk.xbridge.cn.runtime.model.f;

public interface IChooseMediaResultCallback {
    void onSuccess(f result);

    void onFailure(int code, String message);
}
