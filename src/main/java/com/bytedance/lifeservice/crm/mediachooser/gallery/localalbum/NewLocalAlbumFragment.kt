/*
 * Shows local images and videos in a four-column grid and lets the user choose them into the
 * shared AttachmentCache. onViewCreated reads the arguments, builds the checker chain and the
 * adapters, and calls reloadMedia, which subscribes this fragment to MediaBlockManager and starts
 * an async load. onBucketsLoaded then fills the album list, and onMediaLoaded marks cached choices
 * and shows the current bucket. Taps on the check circle choose items within the limits. Taps on
 * the picture either deliver the item at once or open a preview whose OK result is delivered.
 * Every delivery goes through deliverResult.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.localalbum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lifeservice.crm.mediachooser.MediaNavigator
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumAdapter
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.album.checker.FileExistenceChecker
import com.bytedance.lifeservice.crm.mediachooser.album.checker.GifChecker
import com.bytedance.lifeservice.crm.mediachooser.album.checker.ImageSizeChecker
import com.bytedance.lifeservice.crm.mediachooser.album.checker.MediaCheckerChain
import com.bytedance.lifeservice.crm.mediachooser.album.checker.MediaValidityChecker
import com.bytedance.lifeservice.crm.mediachooser.album.checker.ShortVideoChecker
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig
import com.bytedance.lifeservice.crm.mediachooser.data.AttachmentCache
import com.bytedance.lifeservice.crm.mediachooser.gallery.alubm.AlbumView
import com.bytedance.lifeservice.crm.mediachooser.gallery.alubm.MediaBlockManager
import com.bytedance.lifeservice.crm.mediachooser.gallery.alubm.MediaStoreAlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.gallery.page.BaseMediaChooserFragment
import com.bytedance.lifeservice.crm.mediachooser.gallery.page.GalleryPageView
import com.bytedance.lifeservice.crm.mediachooser.gallery.view.GalleryImageAdapter
import com.bytedance.lifeservice.crm.mediachooser.gallery.view.MediaSelectionListener
import com.bytedance.lifeservice.crm.mediachooser.model.VideoAttachment
import com.bytedance.lifeservice.crm.mediachooser.monitor.PickerPerformance
import com.bytedance.lifeservice.crm.mediachooser.result.ResultListenerHolder
import com.bytedance.lifeservice.crm.mediachooser.tab.MediaTabEnum
import com.bytedance.lifeservice.crm.mediachooser.utils.gone
import com.bytedance.lifeservice.crm.mediachooser.utils.show

/**
 * The local album tab: the device's images and videos (MediaBlockManager loads them) in a grid,
 * the album list over it, choosing into AttachmentCache, and the choice handed back as
 * "extra_images" paths with the "media_attachment_list".
 */
class NewLocalAlbumFragment(mediaChooserContext: GalleryPageView) :
    BaseMediaChooserFragment(mediaChooserContext), AlbumView, MediaSelectionListener,
    GalleryImageAdapter.OnItemClickListener {

    /**
     * The defaults stay in use when the arguments carry no config.
     */
    private var config = ImageChooserConfig()
    private var bucketType = AlbumHelper.BucketType.MEDIA_ALL
    /**
     * Every new choice and every direct tap must pass this chain; getAlbumPresenter hands it out.
     */
    private val checker = MediaCheckerChain()
    private var gridAdapter: GalleryImageAdapter? = null
    private var albumAdapter: AlbumAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var albumListView: ListView? = null
    private var emptyView: View? = null
    /**
     * In the same order as the album list rows, so a row position indexes it directly.
     */
    private var buckets: List<AlbumHelper.BucketInfo> = emptyList()
    /**
     * null means all media. It is reapplied on every load, so a chosen album survives a reload.
     */
    private var currentBucket: AlbumHelper.BucketInfo? = null
    /**
     * The last loaded list across all albums. showBucket filters it, and the previews use it
     * unfiltered.
     */
    private var allMedia: List<AlbumHelper.MediaInfo> = emptyList()
    private var pickerPerformance: PickerPerformance? = null
    /**
     * Set by setTabSelected and sent back as origin_selected with every result.
     */
    private var originSelected = false
    /**
     * When true, a tap on a picture returns it at once, the checkboxes are hidden and the tab is
     * disabled.
     */
    private var clickCallbackDirectly = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mediachooser_local_album_fragment, container, false)
        recyclerView = view.findViewById(R.id.image_recycler_view)
        albumListView = view.findViewById(R.id.album_list_view)
        emptyView = view.findViewById(R.id.album_none)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        args?.getParcelable<ImageChooserConfig>("media_chooser_config")?.let { config = it }
        clickCallbackDirectly = args?.getBoolean("key_click_callback_directly") ?: false
        // The config's column count names the media kinds: 1 images, 2 videos, any other both.
        bucketType = when (config.gridColumns) {
            1 -> AlbumHelper.BucketType.IMAGE
            2 -> AlbumHelper.BucketType.VIDEO
            else -> AlbumHelper.BucketType.MEDIA_ALL
        }
        // Emptied first so that a recreated view does not stack a second set of checkers;
        // GifChecker is added only in no-GIF mode.
        checker.clear()
        checker.addChecker(FileExistenceChecker())
        checker.addChecker(ShortVideoChecker())
        if (args?.getBoolean("key_no_gif_mode") == true) {
            checker.addChecker(GifChecker())
        }
        checker.addChecker(MediaValidityChecker(context, config))
        checker.addChecker(ImageSizeChecker(config))

        val adapter = GalleryImageAdapter(this, config, requireContext(), bucketType)
        adapter.showCamera = false
        adapter.setShowCheckboxState(!clickCallbackDirectly)
        adapter.onItemClickListener = this
        gridAdapter = adapter
        // Always four columns, because gridColumns is used above to pick the media kind rather
        // than the layout.
        recyclerView?.layoutManager = GridLayoutManager(context, 4)
        recyclerView?.adapter = adapter

        val albums = AlbumAdapter(context)
        albumAdapter = albums
        albumListView?.adapter = albums
        // getOrNull turns a position past the loaded buckets into null, which shows all media; the
        // list closes after a pick.
        albumListView?.setOnItemClickListener { _, _, position, _ ->
            albums.setSelectedPosition(position)
            showBucket(buckets.getOrNull(position))
            albumListView?.gone()
        }
        albumListView?.gone()
        reloadMedia()
    }

    override fun onDestroyView() {
        // Cleared only while this fragment is still the subscriber, so a newer subscriber is left
        // in place.
        if (MediaBlockManager.getSubscriber() === this) {
            MediaBlockManager.clearSubscriber()
        }
        super.onDestroyView()
    }

    override fun getAlbumPresenter(): MediaCheckerChain = checker

    override fun onBucketsLoaded(list: List<AlbumHelper.BucketInfo>) {
        buckets = list
        albumAdapter?.setItems(list)
    }

    override fun onMediaLoaded(list: List<AlbumHelper.MediaInfo>, append: Boolean) {
        allMedia = list
        // Items are matched to choices by showImagePath, so chosen items stay checked after any
        // reload.
        val selected = AttachmentCache.getInstance().mediaAttachments
        for (media in list) {
            media.isSelect = selected.indexOf(media.showImagePath) >= 0
        }
        // The counts are filled only when setMediaSelection has supplied a PickerPerformance;
        // recordFirstDone runs only for loads with append true.
        pickerPerformance?.apply {
            mediaCount = list.size.toLong()
            imageCount = list.count { it is AlbumHelper.ImageInfo }.toLong()
            videoCount = list.count { it is AlbumHelper.VideoInfo }.toLong()
            if (append) recordFirstDone()
        }
        showBucket(currentBucket)
        // The loading state that reloadMedia turned on is turned off here, and only when append is
        // true.
        if (append) {
            refreshBtnStatus(true, false)
        }
    }

    private fun showBucket(bucket: AlbumHelper.BucketInfo?) {
        currentBucket = bucket
        // No bucket, or a bucket whose id equals ALL_BUCKET_ID, shows the whole list; any other id
        // keeps only the items with that bucketId. An empty result shows the empty view.
        val shown = if (bucket == null || bucket.id == ALL_BUCKET_ID) allMedia else allMedia.filter { it.bucketId == bucket.id }
        // The adapter always receives a bucket: the all-media one when none is chosen.
        val info = bucket ?: MediaStoreAlbumHelper.createAllBucket()
        gridAdapter?.updateMedia(shown, info, false)
        emptyView?.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        mediaChooserContext.showTitle(bucket?.name ?: MediaTabEnum.LOCAL_IMAGE.text)
    }

    /**
     * The check circle: chooses or lets go of the item, within the config's count.
     */
    override fun onMediaClicked(mediaInfo: AlbumHelper.MediaInfo?) {
        val media = mediaInfo ?: return
        val path = media.showImagePath
        val cache = AttachmentCache.getInstance()
        // Unselecting needs no checks and is not limited.
        if (media.isSelect) {
            media.isSelect = false
            cache.removeAttachment(path)
            gridAdapter?.updateSelectedPath(false, path)
        } else {
            // The checks come before the limit, so an invalid item never triggers the limit toast.
            if (!checker.passesAllWithContext(media, context, true)) {
                return
            }
            // Example: in single choice with singleMaxCount 1 and one item already chosen, 1 >= 1,
            // so the toast shows and nothing changes.
            val max = if (config.isSingleChoice) config.singleMaxCount else config.maxSelectable
            if (cache.mediaAttachments.size() >= max) {
                Toast.makeText(context, getString(R.string.mediachooser_select_limit, max), Toast.LENGTH_SHORT).show()
                return
            }
            media.isSelect = true
            if (media is AlbumHelper.ImageInfo) {
                cache.addImage(media)
            } else if (media is AlbumHelper.VideoInfo) {
                cache.addVideoAttachment(VideoAttachment.createVideoAttachment(media))
            }
            gridAdapter?.updateSelectedPath(true, path)
        }
        // Only this cell is redrawn. The page is then asked to move to tabIndex, which getTabIndex
        // gives as the number of chosen attachments.
        gridAdapter?.refreshItem(media)
        mediaChooserContext.setCurrentPage(tabIndex)
    }

    /**
     * A tap on the picture: handed back at once when the chooser calls back directly, else the
     * image preview (images) or the video preview opens.
     */
    override fun onItemClick(mediaInfo: AlbumHelper.MediaInfo?) {
        val media = mediaInfo ?: return
        if (clickCallbackDirectly) {
            // Only the tapped item is returned, and only if it passes the checks; a tap that fails
            // them does nothing.
            if (checker.passesAllWithContext(media, context, true)) {
                deliverResult(arrayListOf(media.showImagePath))
            }
            return
        }
        if (media is AlbumHelper.VideoInfo) {
            // A video opens a preview of that single video, and its OK result comes back through
            // onActivityResult.
            MediaNavigator.getInstance().openVideoPreview(this, REQUEST_PREVIEW,
                com.bytedance.lifeservice.crm.mediachooser.model.MediaAttachmentList.createFromVideoAttachment(
                    VideoAttachment.createVideoAttachment(media)), arguments?.getString("gd_ext_json"))
            return
        }
        // The preview lists every loaded image, not just those in the current album. indexOf
        // returns -1 for a path that is not among them, and coerceAtLeast turns that into 0, the
        // first image.
        val images = allMedia.filterIsInstance<AlbumHelper.ImageInfo>().map { it.showImagePath }
        val selected = AttachmentCache.getInstance().mediaAttachments.getAllAttachments().map { it.getAttachmentPath(context) }
        // The same limit rule as in onMediaClicked.
        val max = if (config.isSingleChoice) config.singleMaxCount else config.maxSelectable
        MediaNavigator.getInstance().openImagePreviewForResult(images, selected, images.indexOf(media.showImagePath).coerceAtLeast(0),
            max, config.minCount, this, REQUEST_PREVIEW, "", 0, isMultiSelect(),
            arguments?.getString("gd_ext_json"), arguments?.getString("owner_key"), false, mediaChooserContext.previewArgs)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with at least one path is delivered; a cancel or an empty list leaves
        // the page open.
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {
            val paths = data?.getStringArrayListExtra("extra_images")
            if (!paths.isNullOrEmpty()) {
                deliverResult(paths)
            }
        }
    }

    /**
     * The paths in the cache's order, each resolved through getAttachmentPath.
     */
    private fun selectedPaths(): ArrayList<String> =
        ArrayList(AttachmentCache.getInstance().mediaAttachments.getAllAttachments().map { it.getAttachmentPath(context) })

    /**
     * Hands the paths back: to the result listener the chooser was given, else as the activity's
     * result; then the page closes.
     */
    private fun deliverResult(paths: ArrayList<String>) {
        val intent = Intent()
        intent.putStringArrayListExtra("extra_images", paths)
        // The full attachment list goes with the paths, even when paths holds only one directly
        // tapped item.
        intent.putExtra("media_attachment_list", AttachmentCache.getInstance().mediaAttachments)
        intent.putExtra("origin_selected", originSelected)
        val listener = ResultListenerHolder.INSTANCE.listener
        // The listener is used only when the arguments ask for it and the holder has one;
        // otherwise the page handles an OK result.
        if (arguments?.getBoolean("key_with_callback_result") == true && listener != null) {
            listener.launch(activity, this, intent)
        } else {
            mediaChooserContext.handleResult(Activity.RESULT_OK, intent)
        }
        // Runs after either route.
        mediaChooserContext.refreshPage()
    }

    /**
     * Example: single choice with singleMaxCount 3 still counts as multi-select; only single
     * choice with a count of 1 or less does not.
     */
    override fun isMultiSelect(): Boolean = !config.isSingleChoice || config.singleMaxCount > 1

    override fun reloadMedia() {
        refreshBtnStatus(false, true)
        // Subscribes before loading, so the async callbacks reach this fragment.
        MediaBlockManager.setSubscriber(this)
        MediaBlockManager.loadAlbumAsync(bucketType)
    }

    /**
     * Back: closes the album list when it shows, else the page.
     */
    override fun refreshData() {
        if (albumListView?.visibility == View.VISIBLE) {
            albumListView?.gone()
        } else {
            mediaChooserContext.onPageFinish()
        }
    }

    override fun refreshBtnStatus(enabled: Boolean, loading: Boolean) {
        mediaChooserContext.setLoading(loading)
    }

    override fun setMediaSelection(result: PickerPerformance) {
        pickerPerformance = result
    }

    override fun onAlbumClicked() {
        val list = albumListView ?: return
        // Toggles the album list; picking an album or pressing back also closes it.
        if (list.visibility == View.VISIBLE) list.gone() else list.show()
    }

    override fun onCancelClicked() {
        mediaChooserContext.onPageFinish()
    }

    override fun setTabSelected(selected: Boolean) {
        originSelected = selected
    }

    override fun getMediaTab(): MediaTabEnum = MediaTabEnum.LOCAL_IMAGE

    override fun isTabVisible(): Boolean = true

    /**
     * The tab is disabled exactly when taps deliver directly.
     */
    override fun isTabEnabled(): Boolean = !clickCallbackDirectly

    /**
     * The commit button: hands back what is chosen.
     */
    override fun refreshTab() {
        val paths = selectedPaths()
        // With nothing chosen, the commit does nothing.
        if (paths.isNotEmpty()) {
            deliverResult(paths)
        }
    }

    override fun getTabIndex(): Int = AttachmentCache.getInstance().mediaAttachments.size()

    companion object {
        // Shared by the video and image previews and matched in onActivityResult.
        private const val REQUEST_PREVIEW = 100
        // The id MediaStoreAlbumHelper gives the bucket of all media.
        private const val ALL_BUCKET_ID = 4096
    }
}
