/*
 * Shows image attachments as thumbnails and reports taps by adapter position. setAttachmentList
 * replaces the backing list, and onBindViewHolder hands the attachment at each position to its
 * ViewHolder. The ViewHolder turns the attachment's originImageUri into a Uri and loads it into a
 * MediaChooserImageView.
 */
package com.bytedance.lifeservice.crm.mediachooser.tab.contentimage

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.baseui.MediaChooserImageView
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachment
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachmentList
import com.bytedance.lifeservice.crm.mediachooser.utils.PathUtils
import java.io.File

class ContentImageAdapter(private val context: Context) : RecyclerView.Adapter<ContentImageAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setAttachmentList is called.
     */
    private var attachments: List<ImageAttachment> = emptyList()
    var itemClickListener: ((Int) -> Unit)? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: MediaChooserImageView = itemView.findViewById(R.id.image_view)

        init {
            // Both the listener and layoutPosition are read when the tap happens, so the callback
            // gets the row's current position and the listener can be set after the holders exist.
            imageView.setOnClickListener { itemClickListener?.invoke(layoutPosition) }
        }

        fun bindAttachment(attachment: ImageAttachment) {
            val imageUri = attachment.originImageUri
            // A local path is wrapped in a File to form a file URI; any other string is parsed as
            // a URI as it stands.
            val uri = if (PathUtils.isLocalPath(imageUri)) Uri.fromFile(File(imageUri)) else Uri.parse(imageUri)
            // Thumbnails are sized to a quarter of the screen width
            val width = context.resources.displayMetrics.widthPixels / 4
            imageView.loadImage(uri, width, width, R.drawable.default_image_publisher)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.tab_of_content_image_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindAttachment(attachments[position])
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    fun setAttachmentList(attachmentList: ImageAttachmentList) {
        // Only the reference is swapped and the adapter is not notified, so the caller must notify
        // it before the new list shows.
        attachments = attachmentList.imageAttachments
    }
}
