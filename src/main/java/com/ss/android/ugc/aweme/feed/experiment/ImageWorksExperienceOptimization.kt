/*
 * Describes the image_works_experience_optimization experiment as ImageWorksExpOpt, a six-field
 * object mapped by Gson. ImageWorksExperienceOptimizationGetter fills the lazy holder and falls
 * back to settings when ABManager yields null. Equality and hashing are hand-written over all six
 * fields.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.ies.abmock.annotations.Group
import com.google.gson.annotations.SerializedName

@ABKey("image_works_experience_optimization")
object ImageWorksExperienceOptimization {
    private val limit = 3
    private val settingsLazy: Lazy<ImageWorksExpOpt> = lazy(ImageWorksExperienceOptimizationGetter)

    /**
     * Every flag is false and both Int fields are 0 in this instance. The getter reads it when
     * invoked, so reassigning it before the first lazy read changes the fallback.
     */
    @Group(isDefault = true, value = "线上样式")
    internal var settings: ImageWorksExpOpt = ImageWorksExpOpt()

    /**
     * Because every parameter has a default, Kotlin emits a no-argument constructor, so any key
     * absent from the JSON keeps false or 0.
     */
    data class ImageWorksExpOpt(
        @SerializedName("image_works_is_experience")
        private var imageWorksIsExp: Boolean = false,
        @SerializedName("image_enter_browser_pause_music")
        private var imageEnterBrowserPauseMusic: Boolean = false,
        @SerializedName("image_indicator_style")
        private var imageIndicatorStyle: Int = 0,
        @SerializedName("image_support_crop")
        private var imageSupportCrop: Int = 0,
        @SerializedName("image_support_pinch")
        private var imageSupportPinch: Boolean = false,
        @SerializedName("image_support_reposition")
        private var imageSupportReposition: Boolean = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            return other is ImageWorksExpOpt &&
                imageWorksIsExp == other.imageWorksIsExp &&
                imageEnterBrowserPauseMusic == other.imageEnterBrowserPauseMusic &&
                imageIndicatorStyle == other.imageIndicatorStyle &&
                imageSupportCrop == other.imageSupportCrop &&
                imageSupportPinch == other.imageSupportPinch &&
                imageSupportReposition == other.imageSupportReposition
        }

        // Folds the fields in declaration order using the multiplier 31, with each Boolean counted
        // as 1 or 0. All defaults give 0, only imageSupportReposition set gives 1, and only
        // imageWorksIsExp set gives 31^5 = 28629151.
        override fun hashCode(): Int {
            var result = if (imageWorksIsExp) 1 else 0
            result = result * 31 + (if (imageEnterBrowserPauseMusic) 1 else 0)
            result = result * 31 + imageIndicatorStyle
            result = result * 31 + imageSupportCrop
            result = result * 31 + (if (imageSupportPinch) 1 else 0)
            result = result * 31 + (if (imageSupportReposition) 1 else 0)

            return result
        }

        // The fallback text begins with FeedImageWorksExpOpt rather than the class name.
        override fun toString(): String {
            // Lets a hotfix patch supply the result instead
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28255)
            return if (result.isSupported) {
                result.result as String
            } else {
                "FeedImageWorksExpOpt(imageWorksIsExp=$imageWorksIsExp, imageEnterBrowserPauseMusic=$imageEnterBrowserPauseMusic, " +
                    "imageIndicatorStyle=$imageIndicatorStyle, imageSupportCrop=$imageSupportCrop, imageSupportPinch=$imageSupportPinch, " +
                    "imageSupportReposition=$imageSupportReposition)"
            }
        }

        // Holds the changeQuickRedirect that toString passes to PatchProxy. It belongs to the
        // nested class and is separate from the outer object's members.
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
