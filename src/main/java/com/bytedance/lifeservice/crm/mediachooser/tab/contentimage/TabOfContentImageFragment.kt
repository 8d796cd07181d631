/*
 * Shows the images passed in through its arguments as a four-column grid, and sends a tapped image
 * to a crop screen. Arguments are read once the view exists, and then the adapter and grid are
 * built from them. The crop result comes back through onActivityResult. There it is wrapped as a
 * one-item attachment list tagged with its source page. That list goes either to a callback found
 * by the id in the host activity's intent or to the gallery page, which is then refreshed.
 */
package com.bytedance.lifeservice.crm.mediachooser.tab.contentimage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.data.CallbackRegistry
import com.bytedance.lifeservice.crm.mediachooser.event.EventReporter
import com.bytedance.lifeservice.crm.mediachooser.event.LabelStrings
import com.bytedance.lifeservice.crm.mediachooser.gallery.page.AbsMediaFragment
import com.bytedance.lifeservice.crm.mediachooser.gallery.page.GalleryPageView
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachment
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachmentList
import com.bytedance.lifeservice.crm.mediachooser.model.MediaAttachmentList
import com.bytedance.lifeservice.crm.mediachooser.tab.MediaTabEnum
import com.bytedance.lifeservice.crm.mediachooser.tab.MediaTabHost
import com.bytedance.lifeservice.crm.mediachooser.utils.CropImageLauncher
import org.json.JSONObject
import java.io.File

/**
 * The gallery page passed in is used as the fallback receiver for results and is refreshed after
 * every delivery.
 */
class TabOfContentImageFragment(mediaChooserContext: GalleryPageView) :
    AbsMediaFragment(mediaChooserContext), MediaTabHost {
    private fun getLayoutId(): Int = R.layout.tab_of_content_image_fragment
    private var imageAttachmentList: ImageAttachmentList? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: ContentImageAdapter? = null
    private var albumNoneView: View? = null
    /**
     * Passed unchanged to the crop launcher; stays null when the arguments carry no ratio.
     */
    private var cropRatio: IntArray? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        recyclerView =
            view.findViewById<RecyclerView?>(R.id.image_recycler_view)
        albumNoneView =
            view.findViewById<View?>(R.id.album_none)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be loaded before initView, because the adapter is filled from the list
        // they provide.
        loadArguments()
        initView()
        val labels = arrayListOf(
            LabelStrings.labelB,
            LabelStrings.labelC,
            LabelStrings.labelJ,
            LabelStrings.labelW
        )
        // Closes the reporting event under these four labels once the view has been set up.
        LabelStrings.reporter.endEvent(labels, null, "", null, null)
    }

    override fun getMediaTab(): MediaTabEnum = MediaTabEnum.CONTENT_IMAGE

    override fun setTabSelected(isSelected: Boolean) {
    }

    override fun refreshTab() {
    }

    override fun isTabVisible(): Boolean = false

    override fun getTabIndex(): Int = 0

    override fun isTabEnabled(): Boolean = true

    private fun loadArguments() {
        // The attachments sit in a nested bundle as a serializable MediaAttachmentList; if a key
        // is missing or the cast fails, the list stays null.
        arguments?.let { bundle ->
            imageAttachmentList =
                (bundle.getBundle("content_image_tab_bundle")
                    ?.getSerializable("content_attachment_list") as? MediaAttachmentList)?.imageAttachmentList
            cropRatio = arguments?.getIntArray("key_crop_ratio")
        }
    }

    private fun initView() {
        // Without an attached context the adapter stays null, and the grid then gets no adapter
        // and no click handling.
        adapter = context?.let { context ->
            ContentImageAdapter(context)
        }
        recyclerView?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.layoutManager = GridLayoutManager(this.context, 4)
            recyclerView.adapter = adapter

            // Two dividers, one vertical and one horizontal, each drawn from its own drawable,
            // space the grid in both directions.
            var itemDecor = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
            itemDecor.setDrawable(
                recyclerView.getResources().getDrawable(R.drawable.legal_gallery_divider_height)
            )
            recyclerView.addItemDecoration(itemDecor)
            itemDecor = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            itemDecor.setDrawable(
                recyclerView.getResources().getDrawable(R.drawable.legal_gallery_divider_width)
            )
            recyclerView.addItemDecoration(itemDecor)
        }
        adapter?.let {
            it.itemClickListener = ::onClicked
            // A null list is replaced by an empty ImageAttachmentList so that the adapter always
            // has a list to bind.
            imageAttachmentList?.run {
                it.setAttachmentList(this)
            } ?: it.setAttachmentList(ImageAttachmentList())
            it.notifyDataSetChanged()
        }

        val listSize = imageAttachmentList?.getImageAttachments()
        // The empty-album view is shown only when a list arrived and holds no images; a null list
        // leaves the view as it was laid out.
        if (listSize != null && listSize.isEmpty()) {
            albumNoneView?.run {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * The adapter position is looked up in the same list the adapter was given, so positions
     * match.
     */
    private fun onClicked(position: Int) {
        val imageAttachment = imageAttachmentList?.imageAttachments?.get(position)
        val url = imageAttachment?.originImageUri ?: ""
        var uri: Uri
        if (url.startsWith("http")) {
            uri = Uri.parse(url)
        } else {
            uri = Uri.fromFile(File(url.removePrefix("file://").removePrefix("ttfile://")))
        }
        CropImageLauncher.startCropImage(
            uri,
            this,
            REQUEST_CODE,
            cropRatio
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the crop request is handled, and a cancelled crop delivers nothing; the superclass
        // still sees every call.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = data?.getStringExtra("uri")
                val imageAttachment = ImageAttachment().apply {
                    originImageUri = uri
                }
                // If extra is missing or is not valid JSON, an empty object is used so that the
                // from_page tag can still be added.
                val extra = try {
                    JSONObject(imageAttachment.extra ?: "")
                } catch (e: Exception) {
                    JSONObject()
                }
                extra.put("from_page", "text")
                imageAttachment.extra = extra.toString()
                // The cropped image becomes the only entry of the list returned under
                // media_attachment_list.
                val list = MediaAttachmentList().apply {
                    this.mediaAttachments.add(imageAttachment)
                }
                val resultIntent = Intent().apply {
                    putExtra("media_attachment_list", list)
                }
                deliverResult(Activity.RESULT_OK, resultIntent)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun deliverResult(resultCode: Int, data: Intent?) {
        // With no activity there is no intent to read the callback id from, so nothing is
        // delivered and the page is not refreshed.
        if (activity == null) {
            return
        }
        val callbackId =
            activity?.intent?.getLongExtra("callback_id", -1L) ?: -1L
        // Any id of zero or more goes to the registered callback; the -1 default, used when the
        // extra is absent, falls back to the gallery page.
        if (callbackId > -1L) {
            CallbackRegistry.invokeCallback(callbackId, resultCode, data)
        } else {
            this.mediaChooserContext.handleResult(resultCode, data)
        }
        mediaChooserContext.refreshPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Shared by the crop launch and the check in onActivityResult, so that the two match.
         */
        private const val REQUEST_CODE = 1
    }
}
