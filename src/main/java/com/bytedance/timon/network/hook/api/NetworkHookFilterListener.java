/*
 * Declares callbacks for hook APIs being attached or detached and for timeline and error reports.
 * It adds shouldIntercept, which decides for each hook API whether it is intercepted.
 */
package com.bytedance.timon.network.hook.api;

import com.bytedance.timon.network.hook.api.model.CostTimeline;

public interface NetworkHookFilterListener {
    public void onApiAttached(AbsNetworkHookApi api);

    public void onApiDetached(AbsNetworkHookApi api);

    public void reportTimeline(CostTimeline timeline);

    public void onError(String info, Throwable ex);

    public boolean shouldIntercept(AbsNetworkHookApi api);
}
