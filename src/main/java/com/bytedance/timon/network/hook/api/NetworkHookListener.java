/*
 * Declares the callbacks an interceptor reports to: hook API attach and detach, cost timelines,
 * and errors with a message and a throwable.
 */
package com.bytedance.timon.network.hook.api;

import com.bytedance.timon.network.hook.api.model.CostTimeline;

public interface NetworkHookListener {
    public void onApiAttached(AbsNetworkHookApi api);

    public void onApiDetached(AbsNetworkHookApi api);

    public void reportTimeline(CostTimeline timeline);

    public void onError(String info, Throwable ex);
}
