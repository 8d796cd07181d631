/*
 * Shows an image in a RemoteImageView through the static loadImage entry point, choosing between a
 * local resource and a remote URL.
 */
package com.bytedance.lifeservice.crm.utils.image;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.base.RemoteImageLoader;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;

@Metadata
public final class RemoteImageHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final RemoteImageHelper instance = new RemoteImageHelper();

    private RemoteImageHelper() {
    }

    /**
     * A null view is ignored. An empty url with a nonzero idRes shows that resource. Every other
     * case is passed to RemoteImageLoader.loadImage as given, including an empty url with idRes 0.
     */
    @JvmStatic
    public static final void loadImage(RemoteImageView imageView, String url, int idRes) {
        if (PatchProxy.proxy(new Object[]{imageView, url, new Integer(idRes)}, null, changeQuickRedirect, true, 8360).isSupported) {
            return;
        }
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url) && idRes != 0) {
            RemoteImageLoader.setImageResource(imageView, idRes);
        } else {
            RemoteImageLoader.loadImage(imageView, url);
        }
    }

}
