/*
 * Implements ICommerceService without doing any ad or commerce work itself. Its logging and
 * tracking methods are empty or only call the proxy. Its link openers and checks return false, and
 * getMusicClassAd returns null. Eight methods pass their arguments to PatchProxy through the
 * companion's changeQuickRedirect field. Of these, only checkAppLinkBack uses the proxy's result;
 * the rest never look at the proxy at all.
 */
package com.ss.android.ugc.aweme.main.service

import android.app.Application
import android.content.Context
import android.net.Uri
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.commercialize.model.MusicClassAd
import com.ss.android.ugc.aweme.feed.model.AwemeRawAd

import org.json.JSONObject

class ICommerceServiceDefault : ICommerceService {

    /**
     * Every argument, including adId and extraData, is dropped, and no log is sent.
     */
    override fun sendAdLog(tag: String?, label: String?, value: String?, extra: String?, adId: Long?, extraData: Any?, context: Context?) {}

    override fun openAdWebUrl(context: Context?, openUrl: String?, schemaUrl: String?): Boolean {
        return false
    }

    /**
     * Both openAdOpenUrl overloads return false whatever arguments they get, so callers see the
     * URL as not opened.
     */
    override fun openAdOpenUrl(context: Context?, openUrl: String?, isAutoStart: Boolean, params: AdLinkParams?): Boolean {
        return false
    }

    override fun openAdOpenUrl(context: Context?, openUrl: String?, isAutoStart: Boolean): Boolean {
        return false
    }

    /**
     * Both paths return without opening anything. The proxy only decides whether the method
     * returns early.
     */
    override fun openAdLandingPage(context: Context, awemeRawAd: AwemeRawAd) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(context, awemeRawAd), this, changeQuickRedirect, false, 32076)
        if (patchProxy.isSupported) {
            return
        }
    }

    /**
     * Returns null for any musicId, including null.
     */
    override fun getMusicClassAd(musicId: String?): MusicClassAd? {
        return null
    }

    /**
     * The three long-video log methods are empty, and extraMap is accepted but unused.
     */
    override fun logLongVideoAd(context: Context?, tag: String?, label: String?, value: String?, rawAd: AwemeRawAd?, extra: Any?) {}

    override fun logLongVideoAd(context: Context?, tag: String?, label: String?, value: String?, rawAd: AwemeRawAd?, extra: Any?, extraMap: JSONObject?) {}

    override fun logLongVideoAdShowFailed(tag: String?, label: String?, value: String?, rawAd: AwemeRawAd?, extra: Any?, extraMap: JSONObject?) {}

    override fun getSessionId(): String {
        return ""
    }

    /**
     * Deep links are never opened here, so the result is always false.
     */
    override fun openDeepLink(context: Context?, param: AdLinkParams?): Boolean {
        return false
    }

    override fun trackPlayValid(rawAd: AwemeRawAd) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(rawAd), this, changeQuickRedirect, false, 32075)
        if (patchProxy.isSupported) {
            return
        }
    }

    /**
     * The Application is only passed to the proxy, and no SDK setup happens in this body.
     */
    override fun initAppLinkSdk(application: Application) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(application), this, changeQuickRedirect, false, 32082)
        if (patchProxy.isSupported) {
            return
        }
    }

    override fun onClickProfileAdBottomCloseEvent(tag: String, label: String, ad: AwemeRawAd?) {
        // The proxy's return value is discarded. ad may be null, which is why arrayOf<Any?> is
        // used here.
        PatchProxy.proxy(arrayOf<Any?>(tag, label, ad), this, changeQuickRedirect, false, 32078)
    }

    override fun trackPlayOver(rawAd: AwemeRawAd) {
        PatchProxy.proxy(arrayOf<Any>(rawAd), this, changeQuickRedirect, false, 32080)
    }

    override fun checkAppLinkBack(uri: Uri): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(uri), this, changeQuickRedirect, false, 32081)
        if (patchProxy.isSupported) {
            // This is the one method in the class that returns a proxy result. Without a supported
            // result, it returns false for any uri.
            return patchProxy.result as Boolean
        }
        return false
    }

    override fun trackPlay(rawAd: AwemeRawAd) {
        PatchProxy.proxy(arrayOf<Any>(rawAd), this, changeQuickRedirect, false, 32077)
    }

    /**
     * Returns false for every string, including null.
     */
    override fun isChattingMessageUri(uri: String?): Boolean {
        return false
    }

    override fun trackClick(rawAd: AwemeRawAd) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(rawAd), this, changeQuickRedirect, false, 32079)
        if (patchProxy.isSupported) {
            return
        }
    }

    /**
     * This method is empty, so type, model, aid and action have no effect.
     */
    override fun track(type: Int, model: UrlModel?, aid: Long?, action: String?) {}

    /**
     * A static slot that every PatchProxy call in this class reads. It starts as null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
