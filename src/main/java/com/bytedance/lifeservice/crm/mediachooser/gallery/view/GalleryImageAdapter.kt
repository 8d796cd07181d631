/*
 * Feeds a RecyclerView grid of local images and videos, with an optional camera cell at the head,
 * and keeps each cell's selection badge and dimming in step with the attachment counts.
 * updateMedia rebuilds the item list and chooses between an append notification and a full
 * refresh. onCreateViewHolder first hands out holders prebuilt on the IO pool, and only inflates
 * new ones when none are left; onBindViewHolder binds a holder and records it in holderMap until
 * it is recycled. Selection calls walk holderMap, so only cells bound at that moment are redrawn.
 * Thumbnails are first decoded through the image view's own decode path when media settings allow
 * it; otherwise they are loaded with a placeholder and downsampling.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.android.standard.tools.string.NullSafeStringUtils
import com.bytedance.android.standard.tools.ui.SafeToastUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.image_engine.fresco.FrescoConfig
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper.BucketInfo
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper.BucketType
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper.VideoInfo
import com.bytedance.lifeservice.crm.mediachooser.data.AttachmentCache
import com.bytedance.lifeservice.crm.mediachooser.baseui.MediaChooserImageView
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend
import com.bytedance.lifeservice.crm.mediachooser.monitor.logImageShow
import com.bytedance.lifeservice.crm.mediachooser.settings.MediaSettings
import com.bytedance.lifeservice.crm.mediachooser.tab.MediaTabEnum
import com.bytedance.lifeservice.crm.mediachooser.utils.DebouncedClickListener
import com.bytedance.lifeservice.crm.mediachooser.utils.getMediaChooserDepend
import com.bytedance.lifeservice.crm.mediachooser.utils.hide
import com.bytedance.lifeservice.crm.mediachooser.utils.show
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Construction queues preloadHolders at once. It reads preloadCount, mediaChooserDepend, the
 * layout ids and the holder caches, so those fields are declared above the init block and are set
 * before the task is queued. bucketType is used only to choose which holder kinds get prebuilt.
 */
class GalleryImageAdapter(
    selectListener: MediaSelectionListener?,
    config: ImageChooserConfig,
    private val context: Context,
    private val bucketType: BucketType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectListener: MediaSelectionListener? = selectListener
    private var imageChooserConfig: ImageChooserConfig? = config
    private var itemWidth: Int = 0
    /**
     * Falls back to the constructor context when no application context is returned, so screen
     * metrics in init always have a context to read.
     */
    private val appContext: Context = com.bytedance.lifeservice.crm.mediachooser.image.utils.getAppContext() ?: context
    /**
     * Filter for unselected cells that cannot be picked now: the selection is full, media of the
     * other kind is attached, or the item is invalid.
     */
    private val unselectedFilterColor: Int = Color.parseColor("#7FFFFFFF")
    private val selectedFilterColor: Int = Color.parseColor("#7F000000")

    /**
     * Read by every clearItem. setShowCheckboxState does not redraw bound cells, so a change shows
     * at the next bind or selection refresh.
     */
    private var showCheckbox: Boolean = true
    /**
     * Number of holders prebuilt per item kind. A MEDIA_ALL bucket builds 40 image and 40 video
     * holders, 80 in all, plus one camera holder.
     */
    private val preloadCount: Int = 40

    var onItemClickListener: OnItemClickListener? = null
    var cameraClickListener: View.OnClickListener? = null

    /**
     * Order matters: a selected cell's badge shows its index here plus one.
     */
    private var selectedPaths: ArrayList<String> = ArrayList()
    /**
     * Backs getItemCount and getItemViewType. When the camera cell is shown, fakeCameraMedia sits
     * at index 0, so media positions are shifted by one.
     */
    private val mediaList = ArrayList<MediaInfo>()
    /**
     * Filled by updateMedia with every item of the latest list. The camera entry is left out, and
     * the list is not limited to chosen items.
     */
    val selectedMedia: ArrayList<MediaInfo> = ArrayList()

    private val fakeCameraMedia = FakeCameraMedia()
    /**
     * Maps each bound item to its holder so selection refreshes reach only visible cells. Entries
     * are added in onBindViewHolder and dropped in onViewRecycled. A concurrent map lets
     * refreshSelectionState iterate while bindings change.
     */
    private val holderMap: ConcurrentHashMap<MediaInfo, RecyclerView.ViewHolder> = ConcurrentHashMap()

    /**
     * Read only by updateMedia, so a change takes effect at the next updateMedia call.
     */
    var showCamera: Boolean = false
    var cameraHidden: Boolean = false
        set(value) {
            field = value
        }

    private val mediaChooserDepend: IMediaChooserDepend? = getMediaChooserDepend()

    private val videoItemLayoutId = R.layout.mediachooser_new_item_video_album_recycler_andinflater
    private val imageItemLayoutId = R.layout.mediachooser_new_item_image_album_recycler_andinflater
    private val cameraItemLayoutId = R.layout.mediachooser_new_item_take_photo_recycler_andinflater

    /**
     * Filled on the IO pool by preloadHolders and drained on the UI thread by onCreateViewHolder,
     * hence the concurrent lists and the volatile camera slot.
     */
    private val imageHolderCache = CopyOnWriteArrayList<ImageViewHolder>()
    private val videoHolderCache = CopyOnWriteArrayList<VideoViewHolder>()
    @Volatile
    private var cameraHolderCache: CameraViewHolder? = null

    /**
     * Bucket of the previous updateMedia call. It decides whether a reload may be notified as an
     * append.
     */
    private var currentBucket: BucketInfo? = null

    interface OnItemClickListener {
        fun onItemClick(mediaInfo: MediaInfo?)
    }

    init {
        val screenWidth = SafeToastUtils.getScreenWidth(appContext)
        val space = SafeToastUtils.dipToPx(appContext, 4f).toInt()
        // The cell side leaves room for five gaps across six columns. For example, a 1080 px wide
        // screen with 4 dp equal to 12 px gives (1080 - 60) / 6 = 170 px.
        itemWidth = (screenWidth - space * 5) / 6

        // Only sets the starting capacity; the list is still empty.
        selectedPaths = ArrayList(config.maxSelectable)
        preloadViews()
    }

    private fun preloadViews() {
        // Holder inflation runs off the UI thread so that the first layout can reuse ready views.
        TTExecutors.getIOThreadPool().execute { preloadHolders(this) }
    }

    // View types: 1 image, 2 video, 3 camera
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LevelLogger.debug("MediaChooserDebug", "onCreateViewHolder $viewType")
        return when (viewType) {
            // Takes a prebuilt video holder when one is left and removes it from the cache so that
            // it is handed out once; otherwise it inflates a new one.
            2 -> return videoHolderCache.firstOrNull()?.let { cached ->
                LevelLogger.info("GalleryImageAdapter", "onCreateViewHolder use videoHolderCache")
                videoHolderCache.remove(cached)
                cached
            } ?: run {
                // When the depend hook returns no view, the plain inflater is used with the
                // parent, without attaching the view.
                val inflated = if (mediaChooserDepend != null) {
                    mediaChooserDepend.inflateViewByAndInflater(context, videoItemLayoutId)
                        ?: LayoutInflater.from(parent.context)
                            .inflate(videoItemLayoutId, parent, false)
                } else {
                    LayoutInflater.from(parent.context).inflate(videoItemLayoutId, parent, false)
                }
                VideoViewHolder(inflated)
            }

            // Only one camera holder is ever prebuilt, and the slot is cleared on use, so any
            // later camera holder is inflated fresh.
            3 -> cameraHolderCache?.let { cached ->
                LevelLogger.info("GalleryImageAdapter", "onCreateViewHolder use cameraHolder")
                cameraHolderCache = null
                cached
            } ?: run {
                val inflated = mediaChooserDepend?.inflateViewByAndInflater(context, cameraItemLayoutId)
                    ?: LayoutInflater.from(parent.context).inflate(cameraItemLayoutId, parent, false)
                CameraViewHolder(inflated)
            }

            else -> return imageHolderCache.firstOrNull()?.let {
                LevelLogger.info("GalleryImageAdapter", "onCreateViewHolder use imageHolderCache")
                imageHolderCache.remove(it)
                it
            } ?: run {
                // Covers type 1 and also type 0, the fallback for positions with no item, so those
                // positions get an image holder.
                val inflated = mediaChooserDepend?.inflateViewByAndInflater(context, imageItemLayoutId)
                    ?: LayoutInflater.from(parent.context).inflate(imageItemLayoutId, parent, false)
                ImageViewHolder(inflated)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        LevelLogger.debug("MediaChooserDebug", "onBindViewHolder $position")
        // Null when the position is past the end of mediaList. Such a holder is bound with null
        // and is not recorded in holderMap.
        val media = getMediaAt(position)
        if (holder is BaseMediaViewHolder<*>) {
            holder.bindMediaInfo(media)
        }
        if (media != null) {
            // Keeps the latest holder for this item, so later selection updates can redraw it in
            // place.
            holderMap[media] = holder
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseMediaViewHolder<*>) {
            // Removing the entry stops selection refreshes from touching a view that now shows
            // another item.
            holder.mediaInfo?.let { holderMap.remove(it) }
        }
    }

    override fun getItemCount(): Int = mediaList.size

    private fun getMediaAt(position: Int): MediaInfo? = mediaList.getOrNull(position)

    /**
     * Kinds map to 1 for image, 2 for video and 3 for camera. Anything else, including a missing
     * item, falls back to the default type, 0.
     */
    override fun getItemViewType(position: Int): Int = when (getMediaAt(position)) {
        is ImageInfo -> 1
        is VideoInfo -> 2
        is FakeCameraMedia -> 3
        else -> super.getItemViewType(position)
    }

    fun updateMedia(list: List<MediaInfo>?, info: BucketInfo, fromCache: Boolean) {
        // This snapshot is taken before clearing, so the append check can compare old and new
        // contents. It includes the camera entry when one was shown.
        val previousData: List<MediaInfo> = ArrayList(mediaList)
        selectedMedia.clear()
        mediaList.clear()

        // The camera entry is added before the media, so it always takes position 0 when shown.
        if (showCamera && !cameraHidden) {
            mediaList.add(fakeCameraMedia)
        }

        // A null list is treated as empty. The camera cell then remains the only item, if it is
        // shown.
        selectedMedia.addAll(list ?: emptyList())
        mediaList.addAll(list ?: emptyList())

        // An append notification is used only when the same bucket grows from a non-cached load
        // and keeps its earlier items in place. For example, going from 60 to 100 items notifies
        // 40 inserted at position 60. Any other change, including a switch of bucket, a shrink or
        // items that moved, redraws everything.
        if (!fromCache && currentBucket == info && mediaList.size >= previousData.size &&
            mediaList.subList(0, previousData.size) == previousData) {
            notifyItemRangeInserted(previousData.size, mediaList.size - previousData.size)
        } else {
            notifyDataSetChanged()
        }

        // Updated only after the comparison, so the first load, where currentBucket is still null,
        // always takes the full refresh.
        currentBucket = info
    }

    /**
     * True only when preview is enabled in the config and at least one video is attached. Image
     * cells use it to dim themselves while a video is attached.
     */
    private fun checkVideoAttachments(): Boolean =
        (imageChooserConfig?.isPreviewEnabled == true &&
            AttachmentCache.getInstance().mediaAttachments.videoAttachmentList.size() > 0)

    private fun checkImageAttachments(): Boolean =
        (imageChooserConfig?.isPreviewEnabled == true &&
            AttachmentCache.getInstance().mediaAttachments.imageAttachmentList.size() > 0)

    /**
     * Without compression, a single attached image or video fills the selection. In single-choice
     * mode the combined count must equal singleMaxCount. Otherwise the image count must equal
     * maxSelectable exactly.
     */
    private fun checkImageSelectionFull(): Boolean {
        val config = imageChooserConfig ?: return false
        val imageCount = AttachmentCache.getInstance().mediaAttachments.imageAttachmentList.size()
        val videoCount = AttachmentCache.getInstance().mediaAttachments.videoAttachmentList.size()

        if (!config.compress) {
            return imageCount == 1 || videoCount == 1
        }

        if (config.isSingleChoice) {
            return config.singleMaxCount == imageCount + videoCount
        }

        return config.maxSelectable == imageCount
    }

    /**
     * Follows the same first two rules as checkImageSelectionFull, but the last case compares the
     * video count with minCount.
     */
    private fun checkVideoSelectionFull(): Boolean {
        val config = imageChooserConfig ?: return false
        val imageCount = AttachmentCache.getInstance().mediaAttachments.imageAttachmentList.size()
        val videoCount = AttachmentCache.getInstance().mediaAttachments.videoAttachmentList.size()

        if (!config.compress) {
            return imageCount == 1 || videoCount == 1
        }

        if (config.isSingleChoice) {
            return config.singleMaxCount == imageCount + videoCount
        }

        return config.minCount == videoCount
    }

    /**
     * Requests a square of itemWidth on both sides. The view tag holds the last bound URI string,
     * so rebinding the same item does no work.
     */
    private fun bindImage(imageView: MediaChooserImageView?, mediaInfo: MediaInfo?, isVideo: Boolean) {
        LevelLogger.verbose("GalleryImageAdapter", "bindImage start itemWidth = $itemWidth")

        val uri = mediaInfo?.albumUri ?: return
        LevelLogger.verbose("GalleryImageAdapter", "bindImage uri $uri")

        val uriString = uri.toString()
        // Skips reloading when this view already shows the URI, which avoids a flicker when the
        // same item is bound again.
        if (NullSafeStringUtils.isEqual(uriString, imageView?.tag as? String)) {
            return
        }

        val width = itemWidth
        val height = itemWidth

        // The direct decode is tried first; the image loader runs only when it is disabled or
        // fails.
        if (!bindImageWithVBoost(imageView, mediaInfo, isVideo, width, height)) {
            displayImage(imageView, mediaInfo, width, height)
        }

        // The tag is set as soon as loading starts, not when it finishes, so a later bind of the
        // same URI is skipped even if the load is still running.
        imageView?.setTag(uri.toString())
    }

    /**
     * Returns true only when media settings enable preview, both arguments are non-null and the
     * view's decodeImage reports success. On success it logs the decode time against the requested
     * size.
     */
    private fun bindImageWithVBoost(
        imageView: MediaChooserImageView?,
        mediaInfo: MediaInfo?,
        isVideo: Boolean,
        reqWidth: Int,
        reqHeight: Int
    ): Boolean {
        if (!MediaSettings.INSTANCE.isPreviewEnabled) {
            LevelLogger.verbose("GalleryImageAdapter", "displayImageByVBoost return")
            return false
        }

        if (imageView == null || mediaInfo == null) {
            return false
        }

        LevelLogger.verbose("GalleryImageAdapter", "displayImageByVBoost start${reqWidth}  $reqHeight")
        val beginTime = System.currentTimeMillis()
        val options = BitmapFactory.Options()

        // The item's id and modification time are passed, with a kind code chosen by isVideo.
        val result = imageView.decodeImage(
            mediaInfo.getId(),
            mediaInfo.dateModify,
            if (isVideo) 3 else 1,
            2,
            options
        )

        if (result) {
            logImageShow(
                MediaTabEnum.LOCAL_IMAGE.text,
                mediaInfo.albumUri,
                System.currentTimeMillis() - beginTime,
                reqWidth,
                reqHeight,
                mediaInfo.imageWidth,
                mediaInfo.imageHeight,
                1
            )
        }

        LevelLogger.verbose("GalleryImageAdapter", "displayImageByVBoost result $result")
        return result
    }

    /**
     * Logs a show event with the elapsed load time when the loader succeeds and the item has an
     * album URI. Failures are not handled here.
     */
    private class ImageLoadCallback(
        private val info: MediaInfo?,
        private val startTime: Long,
        private val reqWidth: Int,
        private val reqHeight: Int
    ) : com.bytedance.image_engine.ImageLoadCallback {

        override fun onSuccess(drawable: Drawable?) {
            if (info != null) {
                val imagePath = info.albumUri
                if (imagePath != null) {
                    logImageShow(
                        MediaTabEnum.LOCAL_IMAGE.text,
                        imagePath,
                        System.currentTimeMillis() - startTime,
                        reqWidth,
                        reqHeight,
                        info.imageWidth,
                        info.imageHeight,
                        0,
                        1
                    )
                }
            }
        }

        override fun onFailure(throwable: Throwable?) {
        }
    }

    private fun displayImage(
        mediaChooserImageView: MediaChooserImageView?,
        mediaInfo: MediaInfo?,
        reqWidth: Int,
        reqHeight: Int
    ) {
        LevelLogger.verbose("GalleryImageAdapter", "displayImage start $reqWidth  $reqHeight")
        val beginTime = System.currentTimeMillis()
        // The callback is built before the URI check, so its timer also counts the request set-up.
        val imageLoadCallback = ImageLoadCallback(mediaInfo, beginTime, reqWidth, reqHeight)
        val path = mediaInfo?.albumUri ?: return

        // Progressive decoding with downsampling, so grid thumbnails are decoded near itemWidth
        // rather than at full size.
        val config = FrescoConfig().apply {
            setProgressive(true)
            setDownsample(true)
        }

        val placeholder = R.drawable.mediachooser_grey_placeholder
        val dependency = mediaChooserDepend

        // When a depend hook exists, loading goes through it; otherwise the view loads directly
        // with the same placeholder, size and callback.
        if (dependency != null) {
            mediaChooserImageView?.loadImageWithDepend(
                path,
                reqWidth,
                reqHeight,
                placeholder,
                config,
                imageLoadCallback,
                dependency
            )
        } else {
            mediaChooserImageView?.loadImage(
                path,
                reqWidth,
                reqHeight,
                placeholder,
                config,
                imageLoadCallback
            )
        }
    }

    /**
     * Stores the flag only; see showCheckbox.
     */
    fun setShowCheckboxState(show: Boolean) {
        showCheckbox = show
    }

    /**
     * Null or empty paths are ignored. Adding a path already present changes nothing, while a
     * removal always triggers a refresh, even if the path was absent.
     */
    fun updateSelectedPath(isSelected: Boolean, imagePath: String?) {
        if (imagePath.isNullOrEmpty()) {
            return
        }

        if (isSelected) {
            // Appending keeps selection order: the first path added shows badge 1, the next badge
            // 2, and so on.
            if (selectedPaths.indexOf(imagePath) == -1) {
                selectedPaths.add(imagePath)
                refreshSelectionState()
            }
        } else {
            selectedPaths.remove(imagePath)
            refreshSelectionState()
        }
    }

    fun setSelectedPaths(newData: List<String>) {
        val previousData = ArrayList(selectedPaths)
        previousData.addAll(newData)
        // The whole order is replaced, then every bound cell is redrawn so the badge numbers
        // follow the new list.
        selectedPaths.clear()
        selectedPaths.addAll(newData)
        refreshSelectionState()
    }

    /**
     * Affects only a holder bound at this moment. releaseResources reapplies that holder's state
     * and then plays the selection animation.
     */
    fun refreshItem(mediaInfo: MediaInfo?) {
        if (mediaInfo == null) {
            return
        }
        (holderMap[mediaInfo] as? BaseMediaViewHolder<*>)?.releaseResources()
    }

    /**
     * clearItem reapplies the badge, filter, checkbox visibility and camera foreground from
     * current state. Running it on every bound holder renumbers all visible badges after any
     * change to selectedPaths.
     */
    private fun refreshSelectionState() {
        for ((_, value) in holderMap) {
            if (value is BaseMediaViewHolder<*>) {
                value.clearItem()
            }
        }
    }

    /**
     * Finds the camera holder through the shared fakeCameraMedia key. Nothing happens when the
     * camera cell is not bound.
     */
    private fun setCameraForegroundVisible(visible: Boolean) {
        (holderMap[fakeCameraMedia] as? CameraViewHolder)?.setForegroundVisible(visible)
    }

    /**
     * A debounced tap on the picture forwards the holder's current item to onItemClickListener.
     * The item is read at click time, so a rebound holder reports its new item.
     */
    private class ImageClickListener(
        private val adapter: GalleryImageAdapter,
        private val holder: ImageViewHolder
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            adapter.onItemClickListener?.onItemClick(holder.mediaInfo)
        }
    }

    inner class ImageViewHolder(itemView: View) : BaseMediaViewHolder<ImageInfo>(itemView) {
        private var checkboxContainer: RelativeLayout? = null
        private var checkCircle: RelativeLayout? = null
        private var numText: TextView? = null
        private var imageView: MediaChooserImageView? = null
        private var gifIcon: TextView? = null

        override fun initView(rootView: View) {
            imageView = rootView.findViewById<View>(R.id.mediachooser_image_view) as? MediaChooserImageView
            checkCircle = rootView.findViewById(R.id.meidachooser_image_album_check_circle)
            numText = rootView.findViewById(R.id.mediachooser_image_num_text_view)
            gifIcon = rootView.findViewById(R.id.mediachooser_gif_icon)
            checkboxContainer = rootView.findViewById(R.id.mediachooser_image_num_checkbox_container)
        }

        /**
         * Items that are not images are ignored. Listeners are set again on every bind because the
         * holder is reused for different items.
         */
        override fun bindMediaInfo(info: MediaInfo?) {
            if (info !is ImageInfo) {
                return
            }
            mediaInfo = info
            imageView?.setOnClickListener(ImageClickListener(this@GalleryImageAdapter, this))
            this@GalleryImageAdapter.bindImage(imageView, info, false)
            if (info.isGif) {
                gifIcon?.show()
            } else {
                gifIcon?.hide()
            }
            checkboxContainer?.setOnClickListener { v ->
                notifyItemClicked(this@GalleryImageAdapter, this, info, v)
            }
            // The accessibility label reflects isSelect at bind time; notifyItemClicked updates it
            // after a tap.
            checkboxContainer?.setContentDescription(
                if (info.isSelect) "已选中，复选框" else "未选中，复选框"
            )
            // Called last, so badge and filter are applied after mediaInfo has been set.
            clearItem()
        }

        /**
         * Does nothing until an item has been bound. Apart from that, the outcome depends only on
         * current selection state, so it can be repeated at any time.
         */
        override fun clearItem() {
            val current = mediaInfo ?: return
            if (showCheckbox) {
                SafeToastUtils.setVisibilitySafe(checkboxContainer, View.VISIBLE)
            } else {
                SafeToastUtils.setVisibilitySafe(checkboxContainer, View.GONE)
            }

            SafeToastUtils.cancelAnimation(numText)
            SafeToastUtils.cancelAnimation(checkCircle)

            if (current.isSelect) {
                // The badge number is the item's position in selectedPaths plus one. With paths
                // [a, b, c], item b shows 2. An item missing from the list gives 0, and the badge
                // is left blank.
                val index = selectedPaths.indexOf(current.showImagePath) + 1
                val prefix = if (index != 0) index.toString() else ""
                numText?.text = prefix
                imageView?.setColorFilter(selectedFilterColor)
                numText?.show()
            } else {
                // Unselected cells are dimmed when images are full, a video is attached with
                // preview on, or the item is invalid; otherwise the filter is cleared.
                if (!current.isSelect &&
                    (checkImageSelectionFull() || checkVideoAttachments() || !current.isValid)
                ) {
                    imageView?.setColorFilter(unselectedFilterColor)
                } else {
                    imageView?.setColorFilter(null)
                }
                numText?.hide()
            }

            // The camera foreground shows when image attachments reach maxSelectable, or when a
            // video is attached with preview on. Each bound image cell sets it again with the same
            // rule.
            val config = imageChooserConfig
            if (config != null &&
                config.maxSelectable == AttachmentCache.getInstance().mediaAttachments.imageAttachmentList.size()
            ) {
                setCameraForegroundVisible(true)
            } else if (!checkVideoAttachments()) {
                setCameraForegroundVisible(false)
            } else {
                setCameraForegroundVisible(true)
            }
        }

        /**
         * Reapplies state, then animates the circle when selected or the number badge when not.
         */
        override fun releaseResources() {
            val current = mediaInfo ?: return
            clearItem()
            if (current.isSelect) {
                MediaAnimationHelper.animateSelection(checkCircle, true)
            } else {
                MediaAnimationHelper.animateSelection(numText, false)
            }
        }

        /**
         * isSelect is read again after the listener runs, so the label follows any change the
         * listener made.
         */
        private fun notifyItemClicked(adapter: GalleryImageAdapter, holder: ImageViewHolder, info: ImageInfo, v: View) {
            adapter.selectListener?.onMediaClicked(holder.mediaInfo)
            holder.checkboxContainer?.setContentDescription(
                if (info.isSelect) "已选中，复选框" else "未选中，复选框"
            )
        }
    }

    private class VideoClickListener(
        private val adapter: GalleryImageAdapter,
        private val holder: VideoViewHolder
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            adapter.onItemClickListener?.onItemClick(holder.mediaInfo)
        }
    }

    /**
     * Same lifecycle as ImageViewHolder, with a duration label and a disabled overlay, and with
     * video selection rules.
     */
    inner class VideoViewHolder(itemView: View) : BaseMediaViewHolder<VideoInfo>(itemView) {
        private var checkboxText: TextView? = null
        private var checkCircle: RelativeLayout? = null
        private var checkboxContainer: RelativeLayout? = null
        private var imageView: MediaChooserImageView? = null
        private var disableBg: View? = null
        private var durationText: TextView? = null

        override fun initView(rootView: View) {
            imageView = rootView.findViewById(R.id.mediachooser_video_album_item_pic)
            durationText = rootView.findViewById(R.id.mediachooser_video_album_duration)
            checkboxText = rootView.findViewById(R.id.mediachooser_video_num_checkbox)
            checkCircle = rootView.findViewById(R.id.mediachooser_video_album_check_circle)
            checkboxContainer = rootView.findViewById(R.id.mediachooser_video_num_checkbox_container)
            disableBg = rootView.findViewById(R.id.mediachooser_video_album_grideview_item_disable_bg)
        }

        /**
         * Items that are not videos are ignored. When formatDuration returns null, the duration is
         * shown as empty text.
         */
        override fun bindMediaInfo(info: MediaInfo?) {
            if (info !is VideoInfo) {
                return
            }
            mediaInfo = info
            imageView?.setOnClickListener(VideoClickListener(this@GalleryImageAdapter, this))
            this@GalleryImageAdapter.bindImage(imageView, info, true)
            checkboxContainer?.setOnClickListener { v ->
                notifyItemClicked(this@GalleryImageAdapter, this, v)
            }
            durationText?.setText(AlbumHelper.formatDuration(info.duration) ?: "")
            clearItem()
        }

        /**
         * Does nothing until an item has been bound. The disabled overlay tracks isValid
         * separately from the colour filter.
         */
        override fun clearItem() {
            val current = mediaInfo ?: return
            SafeToastUtils.cancelAnimation(checkboxText)
            SafeToastUtils.cancelAnimation(checkCircle)

            if (showCheckbox) {
                SafeToastUtils.setVisibilitySafe(checkboxContainer, View.VISIBLE)
            } else {
                SafeToastUtils.setVisibilitySafe(checkboxContainer, View.GONE)
            }

            if (current.isValid) {
                SafeToastUtils.setVisibilitySafe(disableBg, View.GONE)
            } else {
                SafeToastUtils.setVisibilitySafe(disableBg, View.VISIBLE)
            }

            // The badge number follows the same rule as image cells: the index in selectedPaths
            // plus one, blank when the item is not found.
            if (current.isSelect) {
                val index = selectedPaths.indexOf(current.showImagePath) + 1
                val prefix = if (index != 0) index.toString() else ""
                checkboxText?.text = prefix
                imageView?.setColorFilter(selectedFilterColor)
                checkboxText?.show()
            } else {
                imageView?.setColorFilter(null)
                // Unselected videos are dimmed when checkVideoSelectionFull holds, an image is
                // attached with preview on, or the item is invalid.
                if (!current.isSelect &&
                    (checkVideoSelectionFull() || checkImageAttachments() || !current.isValid)
                ) {
                    imageView?.setColorFilter(unselectedFilterColor)
                } else {
                    imageView?.setColorFilter(null)
                }
                checkboxText?.hide()
            }

            // The camera foreground shows when the video count equals minCount, or when a video is
            // attached with preview on.
            val config = imageChooserConfig
            if (config != null &&
                config.minCount == AttachmentCache.getInstance().mediaAttachments.videoAttachmentList.size()
            ) {
                setCameraForegroundVisible(true)
            } else if (!checkVideoAttachments()) {
                setCameraForegroundVisible(false)
            } else {
                setCameraForegroundVisible(true)
            }
        }

        /**
         * Reapplies state, then animates the circle when selected or the checkbox text when not.
         */
        override fun releaseResources() {
            val current = mediaInfo ?: return
            clearItem()
            if (current.isSelect) {
                MediaAnimationHelper.animateSelection(checkCircle, true)
            } else {
                MediaAnimationHelper.animateSelection(checkboxText, false)
            }
        }

        private fun notifyItemClicked(adapter: GalleryImageAdapter, holder: VideoViewHolder, v: View) {
            adapter.selectListener?.onMediaClicked(holder.mediaInfo)
        }
    }

    /**
     * Has no badge or filter logic. Its only state is the foreground view, which image and video
     * cells toggle through setCameraForegroundVisible.
     */
    inner class CameraViewHolder(itemView: View) : BaseMediaViewHolder<MediaInfo>(itemView) {
        private var foregroundView: View? = null

        init {
            // The click listener is read at each tap, so one set after preloading reaches this holder.
            itemView.setOnClickListener { cameraClickListener?.onClick(it) }
            foregroundView = itemView.findViewById(R.id.mediachooser_foreground_view)
        }

        /**
         * Stores fakeCameraMedia so the holder can be found in holderMap and is removed from it
         * when recycled.
         */
        override fun bindMediaInfo(info: MediaInfo?) {
            mediaInfo = info
        }

        override fun clearItem() {
        }

        override fun releaseResources() {
        }

        override fun initView(rootView: View) {
        }

        /**
         * Shows or hides the foreground view over the camera cell.
         */
        fun setForegroundVisible(visible: Boolean) {
            if (visible) {
                foregroundView?.show()
            } else {
                foregroundView?.hide()
            }
        }
    }

    /**
     * One instance per adapter marks the camera slot in mediaList. It returns empty URIs and an
     * empty path, so getItemViewType maps it to type 3.
     */
    private class FakeCameraMedia : MediaInfo() {
        override fun getUri(): Uri = Uri.EMPTY
        override fun getShowImagePath(): String = ""
        override fun getContentUri(): Uri = Uri.EMPTY
    }

    companion object {
        /**
         * Runs on the IO pool. Nothing is prebuilt without a depend hook, and views the hook fails
         * to inflate are skipped rather than retried.
         */
        private fun preloadHolders(adapter: GalleryImageAdapter) {
            val dependency = adapter.mediaChooserDepend ?: return

            // One camera holder is built regardless of bucketType, even when the camera cell is
            // never shown.
            val cameraView = dependency.inflateViewByAndInflater(adapter.context, adapter.cameraItemLayoutId)
            if (cameraView != null) {
                adapter.cameraHolderCache = adapter.CameraViewHolder(cameraView)
            }

            // Each iteration adds one holder per kind that the bucket can show, so
            // onCreateViewHolder may start drawing from the caches while this loop is still
            // filling them.
            for (i in 0 until adapter.preloadCount) {
                when (adapter.bucketType) {
                    // Mixed buckets need both kinds, so each iteration adds one image holder and
                    // one video holder.
                    BucketType.MEDIA_ALL -> {
                        val imageView = dependency.inflateViewByAndInflater(
                            adapter.context,
                            adapter.imageItemLayoutId
                        )
                        if (imageView != null) {
                            adapter.imageHolderCache.add(adapter.ImageViewHolder(imageView))
                        }

                        val videoView = dependency.inflateViewByAndInflater(
                            adapter.context,
                            adapter.videoItemLayoutId
                        )
                        if (videoView != null) {
                            adapter.videoHolderCache.add(adapter.VideoViewHolder(videoView))
                        }
                    }
                    BucketType.VIDEO -> {
                        val videoView = dependency.inflateViewByAndInflater(
                            adapter.context,
                            adapter.videoItemLayoutId
                        )
                        if (videoView != null) {
                            adapter.videoHolderCache.add(adapter.VideoViewHolder(videoView))
                        }
                    }
                    // Bucket types not listed here get no prebuilt holders, so all their cells are
                    // inflated on demand.
                    BucketType.IMAGE -> {
                        val imageView = dependency.inflateViewByAndInflater(
                            adapter.context,
                            adapter.imageItemLayoutId
                        )
                        if (imageView != null) {
                            adapter.imageHolderCache.add(adapter.ImageViewHolder(imageView))
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
