/*
 * Checks whether a URL model can be played, pruning blank entries from its URL list as a side
 * effect.
 */
package com.ss.android.ugc.playerkit;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.playerkit.simapicommon.model.SimUrlModel;

import java.util.ArrayList;
import java.util.List;

public class SimUrlModelUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isPlayable(SimUrlModel simUrlModel) {
        // When the hotfix proxy marks the call as supported, its result is returned instead of
        // running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{simUrlModel}, null, changeQuickRedirect, true, 41045);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (simUrlModel == null) {
            return false;
        }
        List<String> urlList = simUrlModel.getUrlList();
        if (urlList == null || urlList.isEmpty()) {
            return false;
        }

        ArrayList<String> playableUrlList = new ArrayList<>();
        for (String url : urlList) {
            if (!TextUtils.isEmpty(url)) {
                playableUrlList.add(url);
            }
        }
        // The caller's model is changed in place, e.g. ["", null, "a"] becomes ["a"]; a null or
        // empty original list returns earlier and is left untouched.
        simUrlModel.setUrlList(playableUrlList);
        // Playable needs both at least one surviving URL and a non-empty URI.
        return (!playableUrlList.isEmpty() && !TextUtils.isEmpty(simUrlModel.getUri()));
    }
}
