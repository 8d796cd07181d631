/*
 * Shows the device's images in a four-column grid and passes the picked paths to the static
 * uploadListener. Confirm locks the grid and starts one upload, and the screen finishes when that
 * upload's callback runs. Backing out before confirming reports onCancel. Destruction always
 * reports onRelease and clears the listener.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload

import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.ss.android.ugc.aweme.mediachoose.helper.MediaModel

/**
 * The album grid a page's image upload opens: the user picks up to "maxSelectNum" images, and the
 * upload handler that opened it ([uploadListener]) uploads them; the screen closes when the batch
 * is done. Leaving without picking cancels the upload.
 */
class ImageChooseUploadActivity : LsActivity() {
    companion object {
        private const val COLUMNS = 4

        /** The handler that opened the chooser (set right after it starts the screen). */
        @JvmStatic
        var uploadListener: ImageUploadListener? = null
    }

    private var selectedPaths: List<String> = emptyList()
    /**
     * Set on confirm, so that a later back press is no longer reported as a cancel.
     */
    private var uploading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crossplatform_activity_image_choose_upload)
        val maxSelectNum = intent.getIntExtra("maxSelectNum", 1)
        // Multi-select is turned on only when more than one image may be picked. The default of 1
        // gives single selection.
        val adapter = ImageChooseAdapter(this, COLUMNS, maxSelectNum, maxSelectNum > 1, 1.0, -1f, 0)
        val confirm = findViewById<View>(R.id.image_choose_confirm)
        confirm.isEnabled = false
        // A null selection counts as empty, which keeps confirm disabled.
        adapter.onSelectionChanged = { paths ->
            selectedPaths = paths?.toList() ?: emptyList()
            confirm.isEnabled = selectedPaths.isNotEmpty()
        }
        findViewById<RecyclerView>(R.id.image_choose_list).apply {
            layoutManager = GridLayoutManager(this@ImageChooseUploadActivity, COLUMNS)
            this.adapter = adapter
        }
        adapter.setMedia(queryImages())
        // Cancel goes through onBackPressed, so it is reported the same way as back.
        findViewById<View>(R.id.image_choose_cancel).setOnClickListener { onBackPressed() }
        confirm.setOnClickListener {
            uploading = true
            // The grid and confirm are locked so that the sent batch is not changed or sent a
            // second time.
            adapter.clickDisabled = true
            confirm.isEnabled = false
            // finish is posted to the main thread, whichever thread runs the callback.
            uploadListener?.startUpload(selectedPaths) { runOnUiThread { finish() } }
        }
    }

    override fun onStart() {
        super.onStart()
        uploadListener?.onStart()
    }

    override fun onBackPressed() {
        if (!uploading) {
            uploadListener?.onCancel()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the static field stops it from holding the handler once this screen is gone. A
        // new screen needs the listener set again.
        uploadListener?.onRelease()
        uploadListener = null
    }

    /** The device's images, newest first. */
    private fun queryImages(): List<MediaModel> {
        val images = ArrayList<MediaModel>()
        // The cursor is read by index, so the order of these columns must match the getters below.
        val columns = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED)
        // A null cursor leaves the list empty, and use closes the cursor.
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                images.add(MediaModel(cursor.getLong(0)).apply {
                    path = cursor.getString(1)
                    mimeType = cursor.getString(2)
                    setDateAdded(cursor.getLong(3))
                })
            }
        }
        return images
    }
}
