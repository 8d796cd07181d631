/*
 * Drives a grid of local images with numbered multi-selection capped at maxCount. setMedia
 * replaces the items and resets the selection, and appendMedia adds items while keeping it.
 * bindItem sizes each cell, loads its thumbnail and shows its selection number. Tapping the
 * indicator runs toggleSelection, which keeps three structures in step: selectedPaths and
 * selectedIndices hold picks in order, and mediaIndexMap gives each position its pick slot or -1.
 * A tap on the cell body passes the bound path to onItemClickListener, and selection changes are
 * reported through onSelectionChanged.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.ss.android.ugc.aweme.base.RemoteImageLoader
import com.ss.android.ugc.aweme.base.ui.RemoteImageView
import com.ss.android.ugc.aweme.mediachoose.helper.MediaModel
import com.ss.android.ugc.tools.utils.MediaPathUtils

/**
 * Cell width comes from the screen width, columns, spacing and padding, and cell height is that
 * width times heightRatio.
 */
class ImageChooseAdapter(
    private val context: Context,
    columns: Int,
    private val maxCount: Int,
    private val multiChoice: Boolean?,
    private val heightRatio: Double,
    spacing: Float,
    padding: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the items in adapter order, so an adapter position indexes both this list and
     * mediaIndexMap.
     */
    private val mediaTotal: ArrayList<MediaModel> = ArrayList()
    private val itemWidth: Int

    /**
     * Runs parallel to selectedIndices: entry k is the path of the k-th pick. It stays null until
     * the first selection.
     */
    private var selectedPaths: MutableList<String>? = null
    private var selectedIndices: MutableList<Int>? = null
    /**
     * Has one entry per item: -1 when the item is unselected, otherwise its zero-based pick slot,
     * which is displayed as slot + 1.
     */
    private var mediaIndexMap: MutableList<Int>? = null

    /**
     * When true, both the cell tap and the indicator tap return without acting.
     */
    var clickDisabled = false

    var onItemClickListener: ((view: View, path: String?) -> Unit)? = null
    var onSelectionChanged: ((selectedPaths: MutableList<String>?) -> Unit)? = null

    init {
        val res = context.resources
        val columnSpaceOffset = res.getDimensionPixelOffset(R.dimen.media_chooser_grid_column_spacing)
        // A spacing of -1 selects the dimension resource; any other value is treated as dp and
        // converted to pixels.
        val columnSpace = if (spacing == -1f) {
            columnSpaceOffset
        } else {
            UIUtils.dip2Px(context, spacing).toInt()
        }

        val width = UIUtils.getScreenWidth(context)
        // Integer division truncates, e.g. width 1080, 4 columns, spacing 6 and padding 12 give
        // (1080 - 18 - 24) / 4 = 259.
        itemWidth = (width - (columns - 1) * columnSpace - padding * 2) / columns
    }

    /**
     * Resets the selection, including selectedPaths, so no paths from the previous media set
     * remain.
     */
    private fun initSelection(total: Int) {
        selectedPaths?.clear()
        if (selectedIndices == null) {
            selectedIndices = ArrayList()
        } else {
            selectedIndices!!.clear()
        }
        if (mediaIndexMap == null) {
            mediaIndexMap = ArrayList()
        } else {
            mediaIndexMap!!.clear()
        }
        // Every position starts unselected. bindItem dereferences this map with !!, so setMedia
        // must run before any item is bound.
        for (i in 0 until total) {
            mediaIndexMap?.add(-1)
        }
    }

    fun setMedia(media: Collection<MediaModel>) {
        mediaTotal.clear()
        mediaTotal.addAll(media)
        initSelection(mediaTotal.size)
        this.notifyDataSetChanged()
    }

    fun appendMedia(media: Collection<MediaModel>) {
        val size = mediaTotal.size
        mediaTotal.addAll(media)
        // New positions are added as unselected, and the existing picks stay intact.
        for (i in 0 until media.size) {
            mediaIndexMap?.add(-1)
        }
        // A range insert leaves the already bound cells as they are.
        this.notifyItemRangeInserted(size, media.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.crossplatform_item_fe_image_chooser, parent, false)
        val holder = ViewHolder(v)
        holder.mediaView = v.findViewById(R.id.media_view)
        holder.indicatorText = v.findViewById(R.id.image_select_indicator)
        holder.indicatorLayout = v.findViewById(R.id.fl_image_select_indicator)
        holder.shadowView = v.findViewById(R.id.shadow_view)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItem(holder as ViewHolder, i)
    }

    private fun bindItem(holder: ViewHolder, i: Int) {
        applyItemSize(holder.mediaView)
        applyItemSize(holder.shadowView)

        val model: MediaModel = mediaTotal[i]
        val index = mediaIndexMap!![i]
        updateItemState(index, holder)

        var path = model.fileLocalUriPath
        if (!MediaPathUtils.isContentUriEnabled()) {
            path = "file://" + MediaPathUtils.getFilePath(model)
        }
        // The image is loaded only when the path changes, so rebinding a holder for the same item
        // does not reload it.
        if (!TextUtils.equals(holder.boundPath, path)) {
            holder.boundPath = path
            RemoteImageLoader.loadImage(holder.mediaView, holder.boundPath, itemWidth, itemWidth)
        }

        holder.itemView.setOnClickListener(View.OnClickListener {
            if (clickDisabled) {
                return@OnClickListener
            }
            // index is the pick slot captured at bind time. An unselected cell ignores taps once
            // the limit is reached.
            if (index < 0 && selectedIndices!!.size >= maxCount) {
                return@OnClickListener
            }
            onItemClickListener?.invoke(it, holder.boundPath)
        })

        holder.indicatorLayout?.setOnClickListener(View.OnClickListener {
            if (clickDisabled) {
                return@OnClickListener
            }
            // Reads adapterPosition at click time rather than the bound i, because positions can
            // shift after binding.
            toggleSelection(holder, holder.adapterPosition, model)
        })
    }

    private fun updateItemState(index: Int, holder: ViewHolder) {
        val alpha: Float
        val scale: Float

        // A selected cell shows its number and the shadow, and is scaled to 1.1.
        if (index >= 0) {
            holder.showIndex(index)
            holder.shadowView?.visibility = View.VISIBLE

            alpha = 1f
            scale = 1.1f
        } else {
            holder.hideIndex()
            holder.shadowView?.visibility = View.INVISIBLE

            // Once the limit is reached, unselected cells are drawn at half opacity.
            alpha = if ((selectedIndices?.size ?: 0) >= maxCount) {
                0.5f
            } else {
                1f
            }
            scale = 1f
        }

        holder.mediaView?.apply {
            if (this.alpha != alpha) {
                this.alpha = alpha
            }
            if (this.scaleX != scale) {
                this.scaleX = scale
                this.scaleY = scale
            }
        }
    }

    private fun applyItemSize(view: View?) {
        if (view == null) return
        val lp = view.layoutParams ?: return
        // Height is truncated, e.g. 259 * 1.5 = 388.5 gives 388.
        if (lp.width != itemWidth && lp.height != (itemWidth * heightRatio).toInt()) {
            lp.width = itemWidth
            lp.height = (itemWidth * heightRatio).toInt()
        }
    }

    private fun toggleSelection(holder: ViewHolder, adapterPosition: Int, model: MediaModel) {
        // Returns early for a negative position (the holder has no position) and for a position
        // past the end of the map.
        if (adapterPosition < 0 || selectedIndices == null || mediaIndexMap == null || adapterPosition >= mediaIndexMap!!.size) {
            return
        }

        // Finds this position's pick slot, or -1 when it is not selected.
        val index = selectedIndices!!.indexOf(adapterPosition)
        if (index >= 0) {
            // deselect current
            mediaIndexMap!![adapterPosition] = -1
            holder.hideIndex()

            holder.shadowView?.let {
                it.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction {
                        it.visibility = View.INVISIBLE
                        it.alpha = 1.0f
                        // After the fade, alpha is restored to 1 and the item is rebound, so
                        // updateItemState sets its final look.
                        notifyItemChanged(adapterPosition)
                    }
                    .start()
            }

            holder.mediaView?.animate()
                ?.scaleY(1.0f)
                ?.scaleX(1.0f)
                ?.setDuration(300)
                ?.start()

            // Paths are removed by slot, and indices by the position value, which keeps the two
            // lists aligned.
            selectedPaths?.removeAt(index)
            selectedIndices?.remove(adapterPosition)

            // renumber the selections that came after the removed one
            for (i in index until selectedIndices!!.size) {
                val j = selectedIndices!![i]
                if (j >= 0 && j < mediaIndexMap!!.size) {
                    mediaIndexMap!![j] = i
                }
                if (selectedIndices!!.size != maxCount - 1) {
                    notifyItemChanged(j)
                }
            }
            // When the count has just dropped below the limit, every cell is refreshed so the
            // dimmed ones light up again.
            if (selectedIndices!!.size == maxCount - 1) {
                this.notifyDataSetChanged()
            }

            onSelectionChanged?.invoke(selectedPaths)
        } else {
            // At the limit, a new pick shows a toast with the maximum count instead of being
            // added.
            if (selectedIndices!!.size >= maxCount) {
                DmtToast.makeNegativeToast(context, context.getString(R.string.choose_upload_photos_at_most, maxCount)).show()
            } else {
                // select new one
                if (selectedPaths == null) {
                    selectedPaths = ArrayList()
                }
                selectedPaths?.add(model.fileLocalUriPath)
                selectedIndices?.add(adapterPosition)

                // The new pick takes the last slot, so its displayed number equals the new count.
                val position = selectedIndices!!.size
                holder.showIndex(position - 1)
                val size = selectedIndices!!.size
                mediaIndexMap!![adapterPosition] = size - 1

                holder.mediaView?.animate()
                    ?.scaleY(1.1f)
                    ?.scaleX(1.1f)
                    ?.setDuration(300)
                    ?.withEndAction {
                        // size was captured before the animation began, so this compares the count
                        // as it was at selection time.
                        if (size == maxCount) {
                            // limit reached: refresh all items so unselected ones get dimmed
                            this.notifyDataSetChanged()
                        } else {
                            notifyItemChanged(adapterPosition)
                        }
                        onSelectionChanged?.invoke(selectedPaths)
                    }
                    ?.start()

                holder.shadowView?.let {
                    // The shadow starts fully transparent and visible, then fades in over 300 ms.
                    it.alpha = 0f
                    it.visibility = View.VISIBLE

                    it.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mediaTotal.size
    }

    override fun getItemId(i: Int): Long {
        // Item ids are just positions, so an id does not follow an item when positions shift.
        return i.toLong()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mediaView: RemoteImageView? = null
        var indicatorText: TextView? = null
        var indicatorLayout: FrameLayout? = null
        var shadowView: View? = null

        var boundPath: String? = null

        /**
         * Displays a one-based number and the selected background.
         */
        fun showIndex(index: Int) {
            indicatorText?.text = (index + 1).toString()
            indicatorText?.setBackgroundResource(R.drawable.legacy_bg_image_selected)
        }

        /**
         * Clears the number and restores the unselected background.
         */
        fun hideIndex() {
            indicatorText?.text = ""
            indicatorText?.setBackgroundResource(R.drawable.legacy_bg_image_select)
        }
    }

    companion object
}
