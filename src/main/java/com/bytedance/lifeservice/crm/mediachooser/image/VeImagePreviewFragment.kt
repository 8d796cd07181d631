/*
 * Shows a paged preview of picked images with entry points to an image editor and a template
 * editor, plus a strip of chosen thumbnails that follows the pager. initArguments decides whether
 * editing is banned and whether the template button appears. initViews then wires two debounced
 * buttons. Each button checks the selection limit and goes through companion helpers to an
 * instance method that validates the current image and launches an editor with request code 1 or
 * 2. onActivityResult turns the editor's output into an AlbumHelper.ImageInfo stored in
 * attachmentImageMap and swaps the new path into images, imageInfos, selectedImages and the strip.
 * Page changes, image loads and selection callbacks keep the strip and the edit area's visibility
 * or opacity current, and analytics events are sent at show, edit, template edit and finish.
 */
package com.bytedance.lifeservice.crm.mediachooser.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.bytedance.common.utility.UIUtils
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.baseui.Image
import com.bytedance.lifeservice.crm.mediachooser.image.edit.ImageEditHelper
import com.bytedance.lifeservice.crm.mediachooser.image.utils.ImageEditLauncher
import com.bytedance.lifeservice.crm.mediachooser.image.utils.ResultCallback
import com.bytedance.lifeservice.crm.mediachooser.image.utils.WeakReferenceHolder
import com.bytedance.lifeservice.crm.mediachooser.image.utils.loadImageDetails
import com.bytedance.lifeservice.crm.mediachooser.image.utils.toImage
import com.bytedance.lifeservice.crm.mediachooser.image.views.ChosenImageListView
import com.bytedance.lifeservice.crm.mediachooser.utils.DebouncedClickListener
import com.bytedance.lifeservice.crm.mediachooser.utils.ToastUtils2
import com.bytedance.lifeservice.crm.mediachooser.utils.bundleToJson
import com.bytedance.lifeservice.crm.mediachooser.utils.hide
import com.bytedance.lifeservice.crm.mediachooser.utils.mergeJsonObjects
import com.bytedance.lifeservice.crm.mediachooser.utils.show
import com.ss.android.common.lib.AppLogNewUtils
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ChosenImageListView.OnImageSelectListener so that tapping a thumbnail in the strip
 * moves the pager to that image.
 */
class VeImagePreviewFragment : ImagePreviewFragment() , ChosenImageListView.OnImageSelectListener {

    /**
     * Thumbnail strip; it is null until initViews finds it, so every use goes through a safe call.
     */
    private var chosenImageList: ChosenImageListView? = null

    /**
     * Set true by isBelowMinCount and false by finishPreview. While it is true, isSelectionLocked
     * returns true and selectCurrentImage does nothing after an edit.
     */
    private var isSwiping = false
    /**
     * Blocks a second detail load in applyNavigationBarColor. It is set before loadImageDetails
     * and cleared 1000 ms after launchImageEditor runs, so repeated taps inside that window return
     * early.
     */
    private var isTemplateOpening = false
    // 图片编辑入口
    private var startEditButton: View? = null
    // 模板编辑入口
    private var startTemplateButton: View? = null
    /**
     * Label inside the edit area; only applyNormalTypeface touches it.
     */
    private var editTextView: TextView? = null
    // 图片编辑区域根布局
    private var editRootLayout: View? = null
    // 是否需要展示模板按钮
    private var showTemplateButton = false
        /**
         * Every assignment shows or hides the template button at once. If startTemplateButton is
         * still null, the call does nothing, which is why initViews applies the stored value again
         * at its end.
         */
        private set(value) {
            field = value
            setTemplateButtonVisible(field)
        }

    // 是否禁用图片编辑功能
    private var banImageEdit = false
        /**
         * Setting true hides the edit area immediately. Setting false shows nothing, and later
         * setEditRootVisible calls decide visibility.
         */
        private set(value) {
            field = value
            if (banImageEdit) {
                setEditRootVisible(false)
            }
        }

    /**
     * banImageEdit overrides the argument: while it is true, the edit area stays hidden even when
     * visible is true.
     */
    private fun setEditRootVisible(visible: Boolean) {
        if (banImageEdit) {
            editRootLayout?.hide()
        } else {
            if (visible) editRootLayout?.show()
            else {
                editRootLayout?.hide()
            }
        }
    }

    private fun setTemplateButtonVisible(visible: Boolean) {
        if (visible) {
            startTemplateButton?.show()
        } else {
            startTemplateButton?.hide()
        }
    }

    /**
     * Raw gd_ext_json string used by the log methods. It may be null or empty, and a failed parse
     * falls back to an empty JSON object.
     */
    private var extJson: String? = null

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, viewGroup, savedInstanceState)
    }

    /**
     * After base setup, forces the bottom tools visible and adds the current image to the strip's
     * chosen view. It returns early when currentPosition is out of range, for example position 3
     * with only 3 images.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtils.setViewVisibility(bottomToolsLayout, View.VISIBLE)
        val count = images.count()
        if (currentPosition !in 0 until count){
            return
        }
        val path = images[currentPosition]
        chosenImageList?.addChosenView(path)
    }

    override fun getLayoutResId(): Int {
        return R.layout.new_media_veimage_preview_fragment
    }

    /**
     * Finds the strip and edit views and wires both buttons. In normal mode it fills the strip
     * with selectedImages, highlights the current path and scrolls to it; in other modes it hides
     * the edit area.
     */
    override fun initViews(view: View) {
        super.initViews(view)

        chosenImageList = view.findViewById(R.id.ve_image_edit_image_list)
        editTextView = view.findViewById(R.id.veimage_edit_text_view)
        editRootLayout = view.findViewById(R.id.image_preview_edit_root_layout)
        chosenImageList?.onImageSelectListener = this


        startEditButton = view.findViewById(R.id.start_ve_image_edit)
        // Ignores taps while dismissing. If the current image is not selected yet but a
        // multi-select already holds maxImageCount, for example 9 of 9, it shows the most_select
        // toast instead of editing, because an edit result auto-selects the image through
        // selectCurrentImage.
        startEditButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (dismissing) {
                    return
                }
                val count = images.count()
                if (getCurrentIndex(this@VeImagePreviewFragment) in 0 until count){
                    val path = images[getCurrentIndex(this@VeImagePreviewFragment)]
                    if (!selectedImages.contains(path) && multiSelect && selectedImages.count() == maxImageCount){
                        Toast.makeText(activity,String.format(getString(R.string.most_select),
                                maxImageCount),Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                startImageEditFor(this@VeImagePreviewFragment)
            }
        })

        startTemplateButton = view.findViewById(R.id.start_ve_image_edit_template)
        // Same guard as the edit button, but it routes to openTemplateEditor through the companion
        // helper.
        startTemplateButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (dismissing) {
                    return
                }
                val count = images.count()
                if (getCurrentIndex(this@VeImagePreviewFragment) in 0 until count){
                    val path = images[getCurrentIndex(this@VeImagePreviewFragment)]
                    if (!selectedImages.contains(path) && multiSelect && selectedImages.count() == maxImageCount){
                        Toast.makeText(activity,String.format(getString(R.string.most_select),
                                maxImageCount),Toast.LENGTH_SHORT).show()
                        return
                    }
                }

                openTemplateEditorFor(this@VeImagePreviewFragment)
            }
        })

        if (isNormalMode()) {
            setEditRootVisible(true)
            chosenImageList?.setData(selectedImages)

            val count = images.count()
            if (currentPosition in 0 until count){
                val path = images[currentPosition]
                chosenImageList?.setSelect(path)
                val index = selectedImages.indexOf(path)
                // indexOf gives -1 when the current image is not selected, so the strip does not
                // scroll.
                if (index in 0 until selectedImages.count()){
                    chosenImageList?.scrollToPosition(index)
                }
            }
        } else {
            setEditRootVisible(false)
        }

        // When the page that finished loading is the one on screen, the edit area's state is
        // evaluated again for it.
        pagerAdapter.addOnLoadEndListener { index, success ->
            if (index == viewPager.currentItem) {
                showShareSheet(index)
            }
        }

        // Applies the template flag again now that startTemplateButton has been looked up.
        setTemplateButtonVisible(showTemplateButton)

        logShowEvent()
    }

    /**
     * banImageEdit is read first because showTemplateButton depends on it: the template button
     * appears only when key_with_image_template is true and editing is not banned. Missing
     * arguments give false for both.
     */
    override fun initArguments() {
        super.initArguments()
        banImageEdit = arguments?.getBoolean("key_preview_ban_image_edit", false) ?: false
        showTemplateButton = (arguments?.getBoolean("key_with_image_template", false)
            ?: false) && !banImageEdit
        extJson = arguments?.getString("gd_ext_json", "")
    }

    /**
     * Also resets the edit label to the normal typeface.
     */
    override fun applyNormalTypeface() {
        super.applyNormalTypeface()
        (editTextView as? TextView)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Jumps the pager to the tapped path without animation. indexOf takes the first match, so a
     * duplicated path lands on its first page, and paths not in images are ignored.
     */
    override fun onImageSelected(path: String, pos: Int) {
        if (images.contains(path)) {
            val index = images.indexOf(path)
            if (index !in 0 until images.count()){
                return
            }
            viewPager.setCurrentItem(index, false)
        }

    }

    override fun isBelowMinCount() {
        isSwiping = true
    }

    override fun finishPreview() {
        isSwiping = false
    }

    /**
     * Consulted by selectCurrentImage so that an edit result does not change the selection while
     * locked.
     */
    override fun isSelectionLocked(): Boolean {
        return isSwiping
    }

    /**
     * Starts the image-edit flow for the current page. gifFlags gives three cases: false shows the
     * gif toast, null or a non-positive size shows the unsupported toast, and only true goes on to
     * load details.
     */
    private fun applyNavigationBarColor() {
        val image = pagerAdapter.getImageAt(currentPosition) as? Image
        if (image == null) {
            return
        }

        val launch = pagerAdapter.gifFlags[image]
        if (launch == false) {
            ToastUtils2.show(this.context, "gif图不能进行编辑")
            return
        }

        if (launch == null || image.width <= 0 || image.height <= 0) {
            ToastUtils2.show(this.context, "该图片不支持编辑")
            return
        }

        // An out-of-range index throws, and the exception becomes a null path, which ends the flow
        // below.
        val path = try {
            images[currentPosition]
        } catch (e: Exception) {
            null
        }
        if (path.isNullOrEmpty() || isTemplateOpening) {
            return
        }

        // The flag is set before the load so that taps arriving before launchImageEditor runs are
        // dropped.
        isTemplateOpening = true
        val context = requireContext()
        // The callback holds the fragment weakly; if the fragment is gone when the details arrive,
        // no editor is launched.
        loadImageDetails(context, path, FragmentEditCallback(this))
    }

    /**
     * Opens the template editor only for images the adapter marks as template-capable, with both
     * sides above 0 and not above the size limit. An image of 0 width, or one wider than the
     * limit, gets the unsupported-template toast.
     */
    private fun openTemplateEditor() {
        val limitSize = ImageConfig.ImageSizeLimits.getMaxSize()
        val imageInfo = pagerAdapter.getImageAt(currentPosition) as? Image
        if (imageInfo == null) {
            return
        }

        val canTemplate = pagerAdapter.isTemplateSupported(imageInfo)
            && imageInfo.width <= limitSize && imageInfo.height <= limitSize
            && imageInfo.width > 0 && imageInfo.height > 0
        if (!canTemplate) {
            ToastUtils2.show(this.context, "该图片不支持模板")
            return
        }

        val path = try {
            images[currentPosition]
        } catch (e: Exception) {
            null
        }
        if (path.isNullOrEmpty()) {
            return
        }

        // 请求码 2：模板编辑
        val launcher = ImageEditLauncher(this, 2,
            ownerKey, rawExtJson)
        val bundle = Bundle().apply {
            putString("entrance", entrance)
            putString("owner_key", ownerKey)
        }
        // The bundle carries entrance and owner key. The result comes back in onActivityResult
        // under request code 2, and the launch is logged before ImageEditHelper's extra flag is
        // set.
        launcher.openEditTemplate(path, null, bundle = bundle)
        logTemplateEditEvent()
        ImageEditHelper.setExtraFlag(true)
    }

    /**
     * ownerKey is logged under multi_publisher_type.
     */
    private fun logTemplateEditEvent() {
        val bundle = Bundle().apply {
            putString("entrance", entrance)
            putString("multi_publisher_type", ownerKey)
        }
        AppLogNewUtils.onEventV3Bundle("pic_template_edit", bundle)
    }

    /**
     * Toggles the top and bottom tools. The strip is toggled only in normal mode and only when it
     * has items, so an empty strip never becomes visible.
     */
    override fun setToolsVisible(visible: Boolean) {
        UIUtils.setViewVisibility(topToolsLayout, if (visible) View.VISIBLE else View.GONE)
        UIUtils.setViewVisibility(bottomToolsLayout, if (visible) View.VISIBLE else View.GONE)
        if (isNormalMode()) {
            chosenImageList?.let { view ->
                if (view.getItemCount2() > 0) {
                    UIUtils.setViewVisibility(view, if (visible) View.VISIBLE else View.GONE)
                }
            }
        }
    }

    /**
     * Reached from FragmentEditCallback once image details are known. The editor opens only while
     * the fragment is attached, its activity is not finishing and the path is non-empty; a side
     * over the size limit shows the long-image toast instead.
     */
    private fun launchImageEditor(mode: Int, width: Int, height: Int, path: String) {
        val activity = activity
        if (isAdded && activity != null && !activity.isFinishing && path.isNotEmpty()) {
            if (width > ImageConfig.ImageSizeLimits.getMaxSize() || height > ImageConfig.ImageSizeLimits.getMaxSize()) {
                ToastUtils2.show(activity, "长图暂时不支持编辑")
            } else {
                // 请求码 1：图片编辑
                ImageEditLauncher(this, 1, ownerKey, rawExtJson)
                    .openImageEditor(path, mode, width, height)
            }
        }

        // Runs whether or not the editor opened, so the guard clears and the edit event is logged
        // after every callback.
        Handler().postDelayed({ isTemplateOpening = false }, 1000)
        logEditEvent()
    }


    /**
     * Passes attachmentImageMap, keyed by pager position, so the caller receives edit info for
     * each edited page.
     */
    override fun putAttachmentsExtra(intent: Intent?) {
        super.putAttachmentsExtra(intent)
        intent?.putExtra("extra_edited_images_image_info", attachmentImageMap as Serializable)
    }

    /**
     * Normal mode means previewFrom is 0. In this mode the strip is shown and unsupported images
     * only dim the edit area instead of hiding it.
     */
    private fun isNormalMode(): Boolean {
        return previewFrom == 0
    }

    /**
     * Special mode means previewFrom is 3; it changes which index is replaced in selectedImages
     * and turns off auto-selection.
     */
    private fun isSpecialMode(): Boolean {
        return previewFrom == 3
    }

    /**
     * Handles only RESULT_OK for request codes 1 and 2. It returns early on null data, a negative
     * position or an empty result path, and width and height default to 0 when absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1：图片编辑，2：模板编辑
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 2)){
            val safeIntent  = data ?:return
            val safeCurrentPosition = currentPosition

            if (safeCurrentPosition < 0)return
            val safeResultPath = safeIntent.getStringExtra("extra_ve_image_edit_result") ?: ""
            if (safeResultPath.isEmpty()) return
            val safeWidth = safeIntent.getIntExtra("extra_ve_edited_images_width", 0)
            val safeHeight = safeIntent.getIntExtra("extra_ve_edited_images_height", 0)


            // Path shown before this edit; it stays null if the position is beyond images.
            var imagePath: String? = null
            if (currentPosition < images.size) {
                imagePath = images[currentPosition]
            }

            val jsonObject = JSONObject()
            if (!imagePath.isNullOrEmpty()) {
                // Flags recorded by an earlier edit of this page are copied into the intent, so
                // repeated edits add up. For example, an earlier crop followed by text now gives
                // both with_cut and with_words true. String flags are copied only when the editor
                // left them empty.
                val attachment = findAttachment(imagePath)
                if (attachment != null) {
                    // A malformed extra becomes an empty object, so nothing is carried over.
                    val json = try {
                        JSONObject(attachment.extra)
                    } catch (e: Exception){
                        JSONObject()
                    }
                    val withEdit = json.optBoolean("with_edit")
                    if (withEdit) {
                        safeIntent?.putExtra("with_edit", withEdit)
                    }
                    val withCut = json.optBoolean("with_cut")
                    if (withCut) {
                        safeIntent?.putExtra("with_cut", withCut)
                    }
                    val withFilter = json.optString("with_filter", "")
                    val withFilterValue = safeIntent?.getStringExtra("with_filter")
                    if (withFilterValue.isNullOrEmpty()) {
                        safeIntent?.putExtra("with_filter", withFilter)
                    }
                    val withWords = json.optBoolean("with_words")
                    if (withWords) {
                        safeIntent?.putExtra("with_words", withWords)
                    }
                    val withPens = json.optBoolean("with_pens")
                    if (withPens) {
                        safeIntent?.putExtra("with_pens", withPens)
                    }
                    val withMosaic = json.optBoolean("with_mosaic")
                    if (withMosaic) {
                        safeIntent?.putExtra("with_mosaic", withMosaic)
                    }
                    val withPictureStick = json.optString("with_picturesticker")
                    val withPictureStickValue = safeIntent?.getStringExtra("with_picturesticker")
                    if (withPictureStickValue.isNullOrEmpty()) {
                        safeIntent?.putExtra("with_picturesticker", withPictureStick)
                    }
                    // A template result takes the id and name from the editor. A plain edit keeps
                    // those of the earlier attachment, so template info survives a later edit.
                    // Without an earlier attachment, no template keys are written.
                    if (requestCode == 2) {
                        val id = safeIntent?.getStringExtra("key_template_resource_id") ?: ""
                        val name = safeIntent?.getStringExtra("key_template_name") ?: ""
                        jsonObject.put("key_template_resource_id", id )
                        jsonObject.put("key_template_name", name)
                    } else {
                        jsonObject.put("key_template_resource_id", json.optString("key_template_resource_id") )
                        jsonObject.put("key_template_name", json.optString("key_template_name") )
                    }
                }
            }

            val info = AlbumHelper.ImageInfo()
            info.imagePath = safeResultPath
            info.imageWidth = safeWidth
            info.imageHeight = safeHeight

            // Missing boolean flags become false; with_filter falls back to a fixed string and
            // with_picturesticker to an empty one.
            jsonObject.put("with_edit", safeIntent?.getBooleanExtra("with_edit", false))
            jsonObject.put("with_cut", safeIntent?.getBooleanExtra("with_cut", false))
            jsonObject.put("with_filter", safeIntent?.getStringExtra("with_filter")?: "无" )
            jsonObject.put("with_words", safeIntent?.getBooleanExtra("with_words", false))
            jsonObject.put("with_pens", safeIntent?.getBooleanExtra("with_pens", false))
            jsonObject.put("with_mosaic", safeIntent?.getBooleanExtra("with_mosaic", false))
            jsonObject.put("with_picturesticker", safeIntent?.getStringExtra("with_picturesticker") ?: "")

            info.extra = jsonObject.toString()

            // fromImage is the path before this edit. originImage is taken from the attachment
            // found for that path when there is one, so a chain of edits can keep pointing at the
            // first source.
            if (!imagePath.isNullOrEmpty()) {
                val attachment = findAttachment(imagePath)
                info.fromImage = imagePath
                if (attachment == null) {
                    info.originImage = imagePath
                } else {
                    info.originImage = attachment.originImage
                }
            }

            // Keyed by pager position, so a new edit of the same page replaces the earlier info.
            attachmentImageMap[currentPosition] = info
            if(imagePath!= null) {
                // In special mode the pager position is the index; otherwise the path's index in
                // selectedImages is used. An out-of-range index leaves selectedImages alone.
                if (selectedImages.contains(imagePath)) {
                    val index =
                        if (isSpecialMode()) currentPosition else selectedImages.indexOf(imagePath)
                    if (index in 0 until selectedImages.size) {
                        selectedImages[index] = safeResultPath
                    }
                    info.isSelect = false
                    chosenImageList?.replacePathAt(safeResultPath, index)
                } else {
                    info.isSelect = false
                }
            }
            // Replacing the path in images and imageInfos makes the pager show the edited file
            // after the refresh. selectCurrentImage then selects it unless the mode or the lock
            // prevents it.
            if (currentPosition < images.size) {
                images[currentPosition] = safeResultPath
            }
            if (currentPosition < imageInfos.size) {
                imageInfos[currentPosition] = toImage(safeResultPath)
            }
            refreshPagerAdapter()
            selectCurrentImage()

        }
    }

    /**
     * This preview uses no extra margin for the finish button.
     */
    override fun getFinishMargin(context: Context?, show: Boolean): Int {
        return 0
    }

    /**
     * Holds the fragment weakly so that a pending detail load does not keep it alive; the
     * constructor parameter named activity is the fragment.
     */
    class FragmentEditCallback(activity: VeImagePreviewFragment) : WeakReferenceHolder<VeImagePreviewFragment>(
        activity
    ), ResultCallback {
        override fun onResult(mode: Int, width: Int, height: Int, localPath: String) {
            val activity = getReferent() ?: return
            activity.launchImageEditor(mode, width, height, localPath)
        }
    }

    /**
     * Keeps the strip in step with deselection by removing the path.
     */
    override fun onImageDeselected(path: String?) {
        super.onImageDeselected(path)
        path?.let {
            chosenImageList?.removePath(it)
        }
    }


    /**
     * Highlights and appends the path. Once the strip holds more than 2 items, it scrolls to the
     * last one so the new thumbnail is visible.
     */
    override fun onImageSelected(path: String?) {
        super.onImageSelected(path)
        path?.let {
            chosenImageList?.let { list ->
                list.setSelect(it)
                list.addPath(it)
                if (list.getItemCount2() > 2){
                    list.scrollToPosition(list.getItemCount2() - 1)
                }

            }
        }
    }

    /**
     * Syncs the strip to the new page and scrolls only when that image is selected. It then adds
     * the chosen view and evaluates the edit area again.
     */
    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)

        val count = images.count()
        if (position !in 0 until count){
            return
        }
        val path = images[position]
        chosenImageList?.setSelect(path)
        val index = selectedImages.indexOf(path)
        if (index >= 0) {
            chosenImageList?.scrollToPosition(index)
        }
        chosenImageList?.addChosenView(path)
        showShareSheet(position)
    }

    /**
     * A null extJson becomes an empty string, which fails to parse and yields a fresh object;
     * owner key and entrance are then added to the ext fields.
     */
    private fun logEditEvent() {
        val jsonObject = try {
            JSONObject(extJson?:"")
        } catch (e: JSONException) {
            JSONObject()
        }
        jsonObject.put("multi_publisher_type", ownerKey)
        jsonObject.put("entrance", entrance)
        AppLogNewUtils.onEventV3("image_preview_edit", jsonObject)
    }

    /**
     * Catches any Exception, so a null or unparsable extJson also falls back to an empty object.
     */
    private fun logShowEvent() {
        val jsonObject = (try {
            JSONObject(extJson)
        } catch (e: Exception) {
            JSONObject()
        })
        jsonObject.put("multi_publisher_type", ownerKey)
        jsonObject.put("entrance", entrance)
        AppLogNewUtils.onEventV3("image_preview_show", jsonObject)
    }

    /**
     * Read from arguments on every access; it is empty when absent.
     */
    private val ownerKey: String
        get() {
            return arguments?.getString("owner_key", "") ?: ""
        }

    /**
     * getString throws when the key is missing, and the catch turns that into an empty string.
     */
    private val entrance: String
        get() {
            return try {
                extJsonObject?.getString("entrance")?: ""
            } catch (e: Exception) {
                ""
            }
        }

    /**
     * Parsed again on every access; null when there are no arguments or the string does not parse.
     */
    private val extJsonObject: JSONObject?
        get() {
            val args = arguments ?: return null
            val ext = args.getString("gd_ext_json", "")
            return try {
                JSONObject(ext)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Unparsed gd_ext_json handed to ImageEditLauncher for both editors.
     */
    private val rawExtJson: String
        get() {
            val args = arguments ?: return "null"
            return args.getString("gd_ext_json", "")
        }

    /**
     * Acts only for the page on screen. Template support and size bounds decide the result. In
     * normal mode an unsupported image dims the edit area to 0.5 alpha; otherwise the area is
     * hidden or shown through setEditRootVisible, which still honours banImageEdit.
     */
    private fun showShareSheet(position: Int) {
        if (position != currentPosition) {
            return
        }
        val limitSize = ImageConfig.ImageSizeLimits.getMaxSize()
        val imageInfo = pagerAdapter.getImageAt(position) as? Image
        if (imageInfo == null) {
            return
        }

        val canTemplate = pagerAdapter.isTemplateSupported(imageInfo)
            && imageInfo.width <= limitSize && imageInfo.height <= limitSize
            && imageInfo.width > 0 && imageInfo.height > 0
        if (!canTemplate) {
            if (isNormalMode()) {
                editRootLayout?.alpha = 0.5f
            } else {
                setEditRootVisible(false)
            }
        } else {
            if (isNormalMode()) {
                editRootLayout?.alpha = 1f
            } else {
                setEditRootVisible(true)
            }
        }

    }

    override fun onBeforeFinish() {
        super.onBeforeFinish()
        notifyPreviewReady()
    }

    /**
     * Logs the upload event after the base class finishes with the selection.
     */
    override fun finishWithSelection(mode: Int) {
        super.finishWithSelection(mode)
        logPublishUploadEvent()
    }

    /**
     * Does nothing without arguments. The edit bundle built from attachmentImageMap is merged with
     * the ext JSON, which is null when it cannot be parsed.
     */
    private fun logPublishUploadEvent() {
        arguments ?: return

        val bundle = ImageEditHelper.buildEditBundle(attachmentImageMap, ownerKey, entrance)
        val jsonObject = try {
            JSONObject(extJson)
        } catch (e: Exception) {
            null
        }
        AppLogNewUtils.onEventV3(
            "publish_pic_upload",
            bundle.bundleToJson().mergeJsonObjects(jsonObject)
        )
    }

    /**
     * True restores the strip only when it has items; false hides it and disables it.
     */
    override fun setToolsAlpha(alpha: Boolean) {
        super.setToolsAlpha(alpha)
        if (alpha) {
            chosenImageList?.let {
                if (it.getItemCount2() > 0) {
                    it.alpha = 1f
                    it.isEnabled = true
                }
            }
        } else {
            chosenImageList?.alpha = 0f
            chosenImageList?.isEnabled = false
        }
    }

    /**
     * A freshly loaded image may now have a known size, so the edit area is evaluated again.
     */
    override fun onImageLoaded(position: Int, image: Image?) {
        super.onImageLoaded(position, image)
        showShareSheet(position)
    }

    /**
     * Auto-selects the current page after an edit. It is skipped in special mode, while locked,
     * when the image is already selected or when selectedImages is full. Single-select clears the
     * earlier choice first.
     */
    private fun selectCurrentImage() {
        if ((previewFrom == 3) || isSelectionLocked()) {
            return
        }
        val count = images.count()
        if (currentPosition !in 0 until count){
            return
        }
        val image = images[currentPosition]
        if (!selectedImages.contains(image)) {
            if (selectedImages.size < maxImageCount) {
                if (!multiSelect) {
                    selectedImages.clear()
                }
                updateCheckboxState(true, true)
                showSelectCount.setVisibility(View.VISIBLE)
                updateFinishMargin(true)
                selectedImages.add(image)
                onImageSelected(image)
                enableFinishButtons()
                if (useTypeStyle) {
                    // The count shows the selection size with a minimum of 1; for example, 3
                    // selected gives " (3)".
                    showSelectCount.setText(" (" + Math.max(selectedImages.size, 1) + ")")
                } else {
                    showSelectCount.setText(" (" + (if (selectedImages.size > 0) selectedImages.size.toString() else "1") + ")")
                }
            }
        }

    }

    private fun notifyPreviewReady() {
    }
    /**
     * getCurrentIndex exposes currentPosition to the anonymous click listeners, and the private
     * helpers forward the button taps to the instance methods.
     */
    companion object {
        @JvmStatic
        fun getCurrentIndex(fragment: VeImagePreviewFragment): Int{
            return fragment.currentPosition
        }

        private fun startImageEditFor(fragment: VeImagePreviewFragment) {
            fragment.applyNavigationBarColor()
        }

        private fun openTemplateEditorFor(fragment: VeImagePreviewFragment) {
            fragment.openTemplateEditor()
        }
    }
}
