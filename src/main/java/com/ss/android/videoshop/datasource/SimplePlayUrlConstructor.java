/*
 * Builds the fetch URL for a play entity by passing its video id, item id, category, ad id, ptoken
 * and the caller's params, together with the API selector, to VideoUrlHelper.urlWithVideoId. A
 * null entity yields an empty string instead.
 */
package com.ss.android.videoshop.datasource;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.videoshop.api.IPlayUrlConstructor;
import com.ss.android.videoshop.entity.PlayEntity;

import java.util.Map;

public class SimplePlayUrlConstructor implements IPlayUrlConstructor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String apiForFetcher(PlayEntity playEntity, Map<String, String> params, int whichApi) {
        // When the patch proxy reports the call as supported, its result replaces the whole body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playEntity, params, new Integer(whichApi)}, this, changeQuickRedirect, false, 46414);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (playEntity == null) {
            return "";
        }
        return VideoUrlHelper.urlWithVideoId(whichApi, playEntity.getVideoId(), playEntity.getItemId(), playEntity.getCategory(), playEntity.getAdId(),
                playEntity.getPtoken(), params);
    }
}
