/*
 * Supplies fallback homepage tab behavior for pad mode. Each of the two tab factories returns a
 * new blank Fragment unless a hotfix patch answers first. Both name getters return empty strings
 * and both visibility checks report off, as false or 0. The two entry-logging methods do nothing.
 */
package com.ss.android.ugc.aweme.pad_api.business.homepage;

import androidx.fragment.app.Fragment;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public final class DefaultPadBusinessHomePageService implements IPadBusinessHomePageService {
    /**
     * Redirect handle passed to PatchProxy.proxy by both factory methods, each with its own
     * numeric id, so a patch can tell which method is being replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.ss.android.ugc.aweme.pad_api.business.homepage.IPadBusinessHomePageService
    public Fragment createPadMovieTab() {
        // A hotfix patch may take over this method and supply the result.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32720);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        // Reached only when no patch handled the call; a fresh empty Fragment is built each time,
        // so two calls never share an instance.
        return new Fragment();
    }

    @Override // com.ss.android.ugc.aweme.pad_api.business.homepage.IPadBusinessHomePageService
    public Fragment createVSCenterTab() {
        // A hotfix patch may take over this method and supply the result.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32719);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        return new Fragment();
    }

    @Override // com.ss.android.ugc.aweme.pad_api.business.homepage.IPadBusinessHomePageService
    public String getPadMovieTabName() {
        // Empty name, so a caller that shows this string has no label text.
        return "";
    }

    @Override // com.ss.android.ugc.aweme.pad_api.business.homepage.IPadBusinessHomePageService
    public String getPadVSCenterName() {
        return "";
    }

    @Override // com.ss.android.ugc.aweme.pad_api.business.homepage.IPadBusinessHomePageService
    public boolean isShowPadMovieTab() {
        return false;
    }

    /**
     * Returns an int rather than a boolean like isShowPadMovieTab; this default answers 0.
     */
    @Override // com.ss.android.ugc.aweme.pad_api.business.homepage.IPadBusinessHomePageService
    public int isShowVSCenterTab() {
        return 0;
    }

    /**
     * Empty body: nothing is recorded, whatever enter method, previous page or source is passed.
     */
    @Override // com.ss.android.ugc.aweme.pad_api.business.homepage.IPadBusinessHomePageService
    public void mobEnterPadMovieTab(String enterMethod, String prePage, String enterFrom) {
    }

    @Override // com.ss.android.ugc.aweme.pad_api.business.homepage.IPadBusinessHomePageService
    public void mobEnterVSCenterTab(String enterMethod, String prePage, String enterFrom) {
    }
}
