/*
 * Collects which edit tools were used across a set of edited images and packs them into a Bundle
 * of string flags. buildEditBundle parses each image's extra JSON, merges the per-image values,
 * then writes the merged result plus optional owner and entrance values under fixed keys. The
 * companion also holds mutable settings shared by every caller, changed through its setters.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.edit

import android.os.Bundle
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import org.json.JSONObject

@Suppress("PropertyName")
class ImageEditHelper {
    companion object {
        private var enabled = false

        private var extraFlag = false

        private var publisherType = "0"

        fun setExtraFlag(value: Boolean) {
            extraFlag = value
        }

        @JvmStatic
        fun setPublisherType(value: String) {
            publisherType = value
        }

        @JvmStatic
        fun isEnabled(): Boolean {
            return enabled
        }

        /**
         * Boolean flags are OR-ed over all images, filters from every image are joined with
         * commas, and the sticker value is the last non-empty one seen. A HashMap iterates in no
         * fixed order, so the filter order and which sticker wins do not follow the Int keys. An
         * empty ownerKey or entrance leaves that key out of the Bundle.
         */
        fun buildEditBundle(
                veEditedImages: HashMap<Int, AlbumHelper.ImageInfo>,
                ownerKey: String,
                entrance: String,
        ): Bundle {
            val flags = Bundle()
            var withCut = false
            var withFilter = ""
            var withWords = false
            var withPens = false
            var withMosaic = false
            var withSticker = ""
            veEditedImages.entries.forEach {
                val extra = it.value.extra
                // An extra that fails to parse becomes an empty object, so that image contributes
                // false and empty strings instead of aborting the whole build.
                val extraInfo = try {
                    JSONObject(extra)
                } catch (e: Exception) {
                    JSONObject()
                }
                val tmpWithCut = extraInfo.optBoolean("with_cut")
                var tmpWithFilter = extraInfo.optString("with_filter")
                val tmpWithWords = extraInfo.optBoolean("with_words")
                val tmpWithPens = extraInfo.optBoolean("with_pens")
                val tmpWithMosaic = extraInfo.optBoolean("with_mosaic")
                val tmpWithSticker = extraInfo.optString("with_picturesticker")
                if (tmpWithCut) {
                    withCut = tmpWithCut
                }
                // Example: filters "warm", "" and "cool" give "warm,cool" or "cool,warm", by
                // iteration order, and empty values add no stray commas.
                if (tmpWithFilter.isNotEmpty()) {
                    if (withFilter.isNotEmpty()) {
                        tmpWithFilter = "$withFilter,$tmpWithFilter"
                    }
                    withFilter = tmpWithFilter
                }
                if (tmpWithWords) {
                    withWords = tmpWithWords
                }
                if (tmpWithPens) {
                    withPens = tmpWithPens
                }
                if (tmpWithMosaic) {
                    withMosaic = tmpWithMosaic
                }
                // A later non-empty sticker replaces an earlier one rather than being appended.
                if (tmpWithSticker.isNotEmpty()) {
                    withSticker = tmpWithSticker
                }
            }
            // True if any single tool was used on any image, e.g. one image with only a filter is
            // enough.
            val withEdit = withCut || withFilter.isNotEmpty() || withWords || withSticker.isNotEmpty() || withMosaic || withPens
            if (ownerKey.isNotEmpty()) {
                flags.putString("multi_publisher_type", ownerKey)
            }
            if (entrance.isNotEmpty()) {
                flags.putString("entrance", entrance)
            }
            // Booleans go out as "1"/"0" strings, while filter and sticker keep their text and
            // stay empty when no image set them.
            flags.putString("with_edit", withEdit.toFlagString())
            //裁剪
            flags.putString("with_cut", withCut.toFlagString())
            //滤镜
            flags.putString("with_filter", withFilter)
            //文字
            flags.putString("with_words", withWords.toFlagString())
            //画笔
            flags.putString("with_pens", withPens.toFlagString())
            //马赛克
            flags.putString("with_mosaic", withMosaic.toFlagString())
            //贴纸
            flags.putString("with_picturesticker", withSticker)
            return flags
        }
    }
}

/** A flag as the edit events carry it: "1" set, "0" not. */
private fun Boolean.toFlagString(): String = if (this) "1" else "0"
