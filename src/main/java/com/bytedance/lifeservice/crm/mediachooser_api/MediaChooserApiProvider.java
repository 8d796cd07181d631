/*
 * Entry point to the media chooser. getChooser builds a fresh chooser for the activity and file
 * type through MediaChooserApiImpl, then returns that shared singleton ready for chained setters.
 */
package com.bytedance.lifeservice.crm.mediachooser_api;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public final class MediaChooserApiProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final MediaChooserApiProvider INSTANCE = new MediaChooserApiProvider();

    private MediaChooserApiProvider() {
    }

    public MediaChooserApi getChooser(Activity activity, String fileType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, fileType}, this, changeQuickRedirect, false, 6270);
        if (proxy.isSupported) {
            return (MediaChooserApi) proxy.result;
        }
        // Unless a proxy supplies another result, this returns MediaChooserApiImpl.INSTANCE.
        return MediaChooserApiImpl.INSTANCE.initChooser(activity, fileType);
    }
}
