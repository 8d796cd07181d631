package com.ss.android.ugc.aweme.sharer

/**
 * Base of what a share carries; the sealed [Sharer] family extends it.
 */
abstract class ShareContent
