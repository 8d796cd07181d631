/*
 * Holds a fixed set of values describing a social video. The constructor copies its arguments into
 * read-only properties, and the companion object supplies named integer codes. No validation runs,
 * so any Int or String is stored as given.
 */
package com.ss.android.ugc.aweme.services.social

import com.ss.android.ugc.aweme.familiar.socialexpress.RelatedReviewContent

class SocialVideoType(
        categoryDA: Int,
        shootWay: String,
        enterfrom: String,
        shootEnterFrom: String = "",
        contentType: String,
        panel: String,
        isOwnVideo: Boolean = false,
        socialExpressType: Int,
        relatedReviewContents:    Map<Int,RelatedReviewContent>? = null) {

    /**
     * These are plain vals with no custom getters, so each one returns exactly the constructor
     * argument. relatedReviewContents stays null unless a map is passed.
     */
    val categoryDA = categoryDA
    val isOwnVideo = isOwnVideo
    val shootWay = shootWay
    val contentType = contentType
    val panel = panel
    val enterfrom = enterfrom
    val socialExpressType = socialExpressType
    val shootEnterFrom = shootEnterFrom
    val relatedReviewContents = relatedReviewContents

    companion object {
        /**
         * The BIZ codes run from 0 to 6 without gaps.
         */
        const val DEFAULT_BIZ = 0
        const val NICKNAME_BIZ = 1
        const val BACKGROUND_BIZ = 2
        const val SIGNATURE_BIZ = 3
        const val AVATAR_BIZ = 4
        const val OTHERS_VIDEO_BIZ = 5
        const val COMMENTATOR_BIZ = 6

        /**
         * The DA codes are sparse: 1, 6 to 11, 15 and 16.
         */
        const val AVATAR_DA = 1
        const val BACKGROUND_DA = 6
        const val NICKNAME_DA = 8
        const val SIGNATURE_DA = 7
        const val MUSIC_DA = 11
        const val VIDEOS_FORWARD_DA = 10
        const val SHARE_MEMORY_DA = 9
        const val COMMENT_SHARE_DA = 15
        const val CANVAS_TO_IMAGE_DA = 16
        const val SOCIAL_EXPRESS_TYPE_MUSIC = 5
        const val SOCIAL_EXPRESS_TYPE_COMMENT_SHARE = 9
        const val SOCIAL_EXPRESS_TYPE_SHARE_VIDEO = 7
    }
}
