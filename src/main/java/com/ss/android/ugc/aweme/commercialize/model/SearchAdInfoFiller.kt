/*
 * Fills a SearchAdInfo from the raw ad of the Aweme captured at construction, acting as a
 * one-argument Kotlin function wherever a (SearchAdInfo) -> Unit is expected. Each invoke checks
 * the hotfix proxy first, then stores the Aweme and copies every ad field through its setter.
 */
package com.ss.android.ugc.aweme.commercialize.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.AwemeRawAdExtensions

import kotlin.jvm.internal.Lambda

/**
 * The arity 1 given to Lambda matches the single SearchAdInfo parameter of invoke.
 */
class SearchAdInfoFiller internal constructor(private val aweme: Aweme?) : Lambda<Unit>(1), Function1<SearchAdInfo, Unit> {
	companion object {
		@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
	}

	override fun invoke(searchAdInfo: SearchAdInfo) {
		// Lets an installed hotfix patch take over this call.
		if (PatchProxy.proxy(arrayOf(searchAdInfo), this, changeQuickRedirect, false, 26348).isSupported) {
			return
		}
		// Stored even when null, which clears any Aweme set earlier.
		searchAdInfo.setAweme(aweme)
		// Every line looks the raw ad up again; a null aweme or raw ad gives 0 for numbers and
		// null for text, e.g. creativeId 0 and logExtra null.
		searchAdInfo.setCreativeId(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.creativeId ?: 0L)
		searchAdInfo.setLogExtra(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.logExtra)
		searchAdInfo.setGroupId(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.groupId ?: 0L)
		searchAdInfo.setOpenUrl(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.openUrl)
		searchAdInfo.setWebUrl(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.webUrl)
		searchAdInfo.setWebTitle(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.webTitle)
		searchAdInfo.setDownloadUrl(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.downloadUrl)
		searchAdInfo.setPackageName(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.packageName)
		searchAdInfo.setAppName(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.appName)
		searchAdInfo.setType(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.type)
		searchAdInfo.setSystemOrigin(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.systemOrigin ?: 0)
		// Takes the URL list out of the click-track wrapper; a missing wrapper leaves the list
		// null.
		searchAdInfo.setClickTrackUrlList(aweme?.let { AwemeRawAdExtensions.getAwemeRawAd(it) }?.clickTrackUrlList?.urlList)
	}
}
