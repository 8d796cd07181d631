/*
 * Accumulates the descriptive, link and tracking fields of one search ad, each behind its own
 * setter. An instance starts empty; SearchAdInfoFiller then writes every field in one pass from
 * the raw ad data of an Aweme.
 */
package com.ss.android.ugc.aweme.commercialize.model

import com.ss.android.ugc.aweme.commercialize.utils.GenericPlaceholder
import com.ss.android.ugc.aweme.feed.model.Aweme

class SearchAdInfo {
	/**
	 * Zero stands for no creative id, because the filler writes 0 when the aweme or its raw ad is
	 * missing.
	 */
	private var creativeId: Long = 0
	private var logExtra: String? = null
	private var groupId: Long = 0
	private var openUrl: String? = null
	private var webUrl: String? = null
	private var webTitle: String? = null
	private var downloadUrl: String? = null
	private var packageName: String? = null
	private var appName: String? = null
	private var type: String? = null
	/**
	 * Stays 0 when no raw ad supplies a value.
	 */
	private var systemOrigin: Int = 0
	private var clickTrackUrlList: List<String>? = null
	/**
	 * Keeps the source Aweme itself next to the fields copied from it.
	 */
	private var aweme: Aweme? = null

	fun setCreativeId(creativeId: Long) {
		this.creativeId = creativeId
	}

	fun setLogExtra(logExtra: String?) {
		this.logExtra = logExtra
	}

	fun setGroupId(groupId: Long) {
		this.groupId = groupId
	}

	fun setOpenUrl(openUrl: String?) {
		this.openUrl = openUrl
	}

	fun setWebUrl(webUrl: String?) {
		this.webUrl = webUrl
	}

	fun setWebTitle(webTitle: String?) {
		this.webTitle = webTitle
	}

	fun setDownloadUrl(downloadUrl: String?) {
		this.downloadUrl = downloadUrl
	}

	fun setPackageName(packageName: String?) {
		this.packageName = packageName
	}

	fun setAppName(appName: String?) {
		this.appName = appName
	}

	fun setType(type: String?) {
		this.type = type
	}

	fun setSystemOrigin(systemOrigin: Int) {
		this.systemOrigin = systemOrigin
	}

	fun setClickTrackUrlList(clickTrackUrlList: List<String>?) {
		this.clickTrackUrlList = clickTrackUrlList
	}

	fun setAweme(aweme: Aweme?) {
		this.aweme = aweme
	}

	// Binds the utility base class to SearchAdInfo.
	class SearchAdInfoTypeToken : GenericPlaceholder<SearchAdInfo>()
}
