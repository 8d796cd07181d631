/*
 * Bridges static hook callbacks to HookInvoker. preInvoke looks up the API's config by id to
 * choose a sample type and wraps HookInvoker's pair in a HookResult. postInvoke sends the original
 * call's result under the id from getPostInvokeId, with sample type 3 and an empty applog.
 */
package com.bytedance.helios.sdk;

import android.util.Pair;

import com.bytedance.helios.sdk.helper.ApiConfigRegistry;
import com.bytedance.helios.sdk.model.ApiConfig;
import com.bytedance.helios.statichook.api.HookConfig;
import com.bytedance.helios.statichook.api.HookResult;
import com.bytedance.helios.statichook.api.StaticHookListener;

public class StaticHookCallback implements StaticHookListener {
    @Override
    public HookResult preInvoke(
            int id,
            String name,
            String owner,
            Object caller,
            Object[] args,
            String applog,
            HookConfig config) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        ApiConfig apiConfig = ApiConfigRegistry.INSTANCE.getApiConfig(id);
        // "around" hooks are reported with type 1, all others with type 2
        int sampleType = 2;
        // A missing config keeps type 2, the same as any non-around hook type.
        if (apiConfig != null && "around".equals(apiConfig.getHookType())) {
            sampleType = 1;
        }
        // No result exists before the call, so the first argument is null; the pair's first and
        // second values become the HookResult's two fields.
        Pair<Boolean, Object> result = HookInvoker.invoke(null, caller, args, id, applog, config.getExtraInfo(), sampleType, name, owner);
        return new HookResult(result.first, result.second);
    }

    @Override
    public void postInvoke(
            int id,
            String name,
            String owner,
            Object caller,
            Object[] args,
            Object result,
            HookConfig config,
            boolean isResultReused
    ) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // isResultReused is not used, and HookInvoker's return value is discarded.
        HookInvoker.invoke(result, caller, args, ApiConfigRegistry.INSTANCE.getPostInvokeId(id), "", config.getExtraInfo(), 3, name, owner);
    }
}
