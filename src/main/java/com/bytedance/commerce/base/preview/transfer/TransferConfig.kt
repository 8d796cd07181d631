/*
 * Holds the settings for one image preview, built once from a mutable PreviewConfig and read by
 * Transferee. PreviewConfig sets defaults in its init block, the caller edits its fields, and
 * build() copies them into a TransferConfig through the private constructor. During that copy,
 * fullscreen mode repeats the image and thumbnail lists by a factor from fillCount, and a JSON
 * header string is parsed into per-key HttpHeader lists. Placeholder and error drawables are
 * resolved later against a Context.
 */
package com.bytedance.commerce.base.preview.transfer

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.commerce.base.R
import com.bytedance.commerce.base.loader.ImageLoader
import com.bytedance.commerce.base.preview.widget.PreviewAdapter
import com.bytedance.commerce.base.preview.widget.PreviewIndicator
import com.ss.android.socialbase.downloader.model.HttpHeader
import org.json.JSONObject
import kotlin.math.ceil

/**
 * Only PreviewConfig.build() can create an instance, so every TransferConfig has passed through
 * the init block below.
 */
class TransferConfig private constructor(config: TransferConfig.PreviewConfig) {

    /**
     * 图片数量
     */
    val imageCount = config.imageUrls?.size ?: 0

    /**
     * 默认选中
     */
    val defaultIndex: Int
    var currentPosition: Int

    /**
     * 占位图
     */
    var loadingResId: Int

    /**
     * 错误图
     */
    var errorResId: Int

    /**
     * 动画时长
     */
    var duration: Long

    var startIndex: Int

    /**
     * 是否可双指缩放
     */
    val isZoomable: Boolean

    /**
     * 否能滑动来关闭图片浏览页面
     */
    val isDraggable: Boolean

    /**
     * 是否可双击缩放
     */
    val isDoubleTapEnabled: Boolean

    /**
     * 是否按需加载大图
     */
    val isLoadOnDemand: Boolean

    /**
     * 是否可交互
     */
    val isEnabled: Boolean

    /**
     * 是否包含启动动画与退出动画
     */
    val isAnimated: Boolean

    /**
     * 是否允许保存图片
     */
    val isSaveEnabled: Boolean

    /**
     * 全屏, 同时需要imageUrls大于1
     */
    var isFullscreen: Boolean

    /**
     * 占位图
     */
    private val placeholderDrawable: Drawable?

    /**
     * 错误图
     */
    private val errorDrawable: Drawable?


    var imageUrls: List<String>?
        private set
    var thumbnails: List<ImageView>?
    var previewIndicator: PreviewIndicator?
    var previewAdapter: PreviewAdapter?
    var imageLoader: ImageLoader?
    var view: View?

    var isRemoveWhenDone: Boolean
    var mode: Int
    var themeId: Int
    var imageView: ImageView?
    var absListView: AbsListView?
    var recyclerView: RecyclerView?
    var anchorPosition: Int
    var anchorOffset: Int
    var longClickListener: Transferee.OnLongClickListener?
    var onPictureSlideListener: OnPictureSlideListener?
    var headers: Map<String, List<HttpHeader>>? = null
        private set

    /**
     * Property initializers and this block run in declaration order, so imageCount and headers =
     * null are set before this runs; imageCount keeps the unrepeated URL count.
     */
    init {
        // Fullscreen is granted only when requested and there are at least two URLs; a request
        // with one URL leaves it false and the lists unrepeated.
        this.isFullscreen = config.isFullscreenRequested && imageCount > 1

        // defaultIndex must be assigned before the list repetition below, which reads it to size
        // the buffer.
        this.defaultIndex = config.defaultIndex
        this.currentPosition = config.currentPosition
        this.loadingResId = config.loadingResId
        this.errorResId = config.errorResId
        this.placeholderDrawable = config.placeholderDrawable
        this.errorDrawable = config.errorDrawable
        this.duration = config.duration
        this.startIndex = config.startIndex

        this.isZoomable = config.isZoomable
        this.isDraggable = config.isDraggable
        this.isDoubleTapEnabled = config.isDoubleTapEnabled
        this.isLoadOnDemand = config.isLoadOnDemand
        this.isEnabled = config.isEnabled
        this.isAnimated = config.isAnimated
        this.isSaveEnabled = config.isSaveEnabled

        // Example with the default defaultIndex 1 and 2 URLs: fillCount gives 4, so the 2 URLs are
        // appended 4 times, 8 entries in all.
        this.imageUrls = if (isFullscreen) {
            repeatList(config.imageUrls, fillCount(defaultIndex, imageCount))
        } else {
            config.imageUrls
        }
        // Thumbnails use the same factor, taken from the URL count, so when both lists have equal
        // length a URL and its thumbnail keep the same index.
        this.thumbnails = if (isFullscreen) {
            repeatList(config.thumbnails, fillCount(defaultIndex, imageCount))
        } else {
            config.thumbnails
        }

        this.previewIndicator = config.previewIndicator
        this.previewAdapter = config.previewAdapter
        this.imageLoader = config.imageLoader
        this.view = config.view
        this.isRemoveWhenDone = config.isRemoveWhenDone
        this.mode = config.mode
        this.themeId = config.themeId
        this.imageView = config.imageView
        this.absListView = config.absListView
        this.recyclerView = config.recyclerView
        this.anchorPosition = config.anchorPosition
        this.anchorOffset = config.anchorOffset
        this.longClickListener = config.longClickListener
        this.onPictureSlideListener = config.onPictureSlideListener

        // Runs last and may set headers; with no "header" entry or an unparsable string, headers
        // stays null.
        buildHeaderParams(config.headers)
    }

    /**
     * An explicit drawable wins; otherwise loadingResId is loaded if nonzero, and with neither the
     * result is null. By default loadingResId is R.color.PreviewBGInverse, so a resource is
     * returned unless the caller sets it to 0.
     */
    fun getPlaceholderDrawable(ctx: Context): Drawable? {
        return if (placeholderDrawable == null && loadingResId != 0) {
            ctx.resources.getDrawable(loadingResId)
        } else {
            placeholderDrawable
        }
    }

    /**
     * Same precedence as getPlaceholderDrawable, using errorDrawable and errorResId.
     */
    fun getErrorDrawable(ctx: Context): Drawable? {
        return if (errorDrawable == null && errorResId != 0) {
            ctx.resources.getDrawable(errorResId)
        } else {
            errorDrawable
        }
    }

    /**
     * Reads only the "header" entry of the map: a JSON object whose keys each map to an array of
     * objects with name and value fields.
     */
    private fun buildHeaderParams(map: HashMap<String, String>?) {
        if (map == null) {
            return
        }
        val jsonStr = map.get("header") ?: return
        try {
            val targetMap = HashMap<String, List<HttpHeader>>()

            val json = JSONObject(jsonStr)
            val it = json.keys()
            while (it.hasNext()) {
                val key = it.next()
                val hJson = json.optJSONArray(key)
                val headers = ArrayList<HttpHeader>()
                val len = hJson.length()
                for (item in 0 until len) {
                    // Array items that are not JSON objects are skipped; missing name or value
                    // fields become optString's default.
                    hJson.optJSONObject(item)?.let {
                        headers.add(HttpHeader(it.optString("name"), it.optString("value")))
                    }
                }
                targetMap[key] = headers
            }

            // headers is assigned only after the whole string parses, so a failure partway leaves
            // it null rather than partly filled.
            this.headers = targetMap
        } catch (e: Exception) {
            // Parsing exceptions are logged and swallowed, so a malformed header string does not
            // stop the build.
            Log.e("Transferee", "buildHeaderParams", e)
        }
    }

    /**
     * Returns the input unchanged when times is 1 or less or the list is null or empty; otherwise
     * a new list with the whole input appended times times, e.g. [a, b] with 3 gives [a, b, a, b,
     * a, b].
     */
    private fun <T>repeatList(list: List<T>?, times: Int): List<T>? {
        if (times <= 1 || list==null || list.isEmpty()) {
            return list
        }
        val result = ArrayList<T>()
        for(i in 1..times) {
            result.addAll(list)
        }
        return result
    }

    /**
     * Returns the number of copies: 1 when count exceeds the buffer 2n + 1, else count times the
     * rounded-up ratio of buffer to count. Example: defaultIndex 2 gives buffer 5; count 3 gives 3
     * × ceil(5/3) = 6 copies, while count 6 gives 1.
     */
    private fun fillCount(defaultIndex: Int, count: Int): Int {
        val bufferSize = bufferSize(defaultIndex)
        return if (count > bufferSize) {
            1
        } else {
            (count * ceil(bufferSize.toDouble() / count)).toInt()
        }
    }

    private fun bufferSize(n: Int): Int {
        return n * 2 + 1
    }

    /**
     * 图片滑动回调
     */
    interface OnPictureSlideListener {
        /**
         * 图片选中时的回调
         *
         * @param index 第几页
         */
        fun onPageSlide(index: Int)
    }

    /**
     * Mutable builder edited by the block passed to ImagePreviewer.configure; each build() call
     * makes a new TransferConfig from the current field values.
     */
    class PreviewConfig {
        /**
         * 默认选中
         */
        var defaultIndex: Int
        var currentPosition: Int

        /**
         * 占位加载图片
         */
        @DrawableRes
        var loadingResId = R.color.PreviewBGInverse

        /**
         * 加载错误图片
         */
        @DrawableRes
        var errorResId = R.color.PreviewBGInverse

        /**
         * 占位加载图片
         */
        var placeholderDrawable: Drawable? = null

        /**
         * 加载错误图片
         */
        var errorDrawable: Drawable? = null

        /**
         * Its size decides whether isFullscreenRequested takes effect and is the count fed to
         * fillCount.
         */
        var imageUrls: List<String>? = null

        var thumbnails: List<ImageView>? = null
        var duration: Long

        var previewIndicator: PreviewIndicator? = null
        var previewAdapter: PreviewAdapter? = null
        var imageLoader: ImageLoader? = null
        var view: View? = null

        var isRemoveWhenDone: Boolean = false
        var mode: Int = 0
        var startIndex: Int

        /**
         * 是否可双指缩放
         */
        var isZoomable: Boolean

        /**
         * 否能滑动来关闭图片浏览页面
         */
        var isDraggable: Boolean

        /**
         * 是否可双击缩放
         */
        var isDoubleTapEnabled: Boolean

        /**
         * 是否按需加载大图
         */
        var isLoadOnDemand: Boolean

        /**
         * 是否可交互
         */
        var isEnabled: Boolean

        /**
         * 是否包含启动动画与退出动画
         */
        var isAnimated: Boolean

        /**
         * 是否允许保存图片
         */
        var isSaveEnabled: Boolean

        /**
         * 修改主题
         */
        var themeId: Int

        /**
         * 自定义的图片视图
         */
        var imageView: ImageView? = null
        /**
         * 图片所在的列表视图
         */
        var absListView: AbsListView? = null
        /**
         * 图片所在的列表视图
         */
        var recyclerView: RecyclerView? = null
        /**
         * 列表中显示的图片位置
         */
        var anchorPosition: Int

        /**
         * 列表中图片的滚动偏移量
         */
        var anchorOffset: Int

        var longClickListener: Transferee.OnLongClickListener? = null

        /**
         * 自定义请求参数
         */
        var headers: HashMap<String, String>? = null

        /**
         * 是否全屏显示
         */
        var isFullscreenRequested = false

        var onPictureSlideListener: OnPictureSlideListener? = null

        /**
         * Defaults: dragging, double tap and interaction are on; zoom, on-demand loading,
         * animation and saving are off; duration is 0.
         */
        init {
            // Defaults to 1, which gives fillCount a buffer of 3 entries.
            this.defaultIndex = 1
            this.currentPosition = 0
            this.duration = 0L
            this.isZoomable = false
            this.isDraggable = true
            this.isDoubleTapEnabled = true
            this.isLoadOnDemand = false
            this.isEnabled = true
            this.isAnimated = false
            this.isSaveEnabled = false
            this.themeId = 0
            this.anchorPosition = 0
            this.anchorOffset = 0
            this.startIndex = 0
        }

        fun build(): TransferConfig {
            return TransferConfig(this)
        }
    }

    companion object {
    }
}
