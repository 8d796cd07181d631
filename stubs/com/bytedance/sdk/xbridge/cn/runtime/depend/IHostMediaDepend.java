// Stand-in for the bridge runtime's media depend (absent here): the host's media chooser that the choose-media bridge
// call hands its parameters to.
package com.bytedance.sdk.xbridge.cn.runtime.depend;

import android.content.Context;

import com.bytedance.sdk.xbridge.cn.runtime.model.e;

public interface IHostMediaDepend {
    void handleJsInvoke(Context context, e params, IChooseMediaResultCallback callback);
}
