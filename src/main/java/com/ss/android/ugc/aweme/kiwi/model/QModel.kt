package com.ss.android.ugc.aweme.kiwi.model

/**
 * Data a QUIModule's presenter is bound to.
 */
interface QModel
