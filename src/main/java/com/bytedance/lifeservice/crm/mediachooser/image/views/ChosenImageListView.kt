/*
 * Shows a horizontal strip of chosen image thumbnails that grows and shrinks with an elastic
 * height-and-fade animation. One adapter holds the ordered path list and a single selected path.
 * The outer view changes that list through setData, addPath, removePath and replacePathAt, then
 * notifies the adapter. Bound rows load their thumbnail once per path and report taps to
 * onImageSelectListener with the path and its current index. A single ValueAnimator drives both
 * expanding and collapsing, and the list's alpha at the end decides whether the data is cleared.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.baseui.MediaChooserImageView
import com.bytedance.lifeservice.crm.mediachooser.baseui.interpolator.ElasticInterpolator
import com.bytedance.lifeservice.crm.mediachooser.image.utils.CenterLayoutManager
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.screen.UrlChecker
import com.bytedance.lifeservice.crm.mediachooser.utils.DebouncedClickListener
import com.bytedance.lifeservice.crm.mediachooser.utils.dpToPxInt
import com.bytedance.lifeservice.crm.mediachooser.utils.hide
import com.bytedance.lifeservice.crm.mediachooser.utils.show
import java.io.File

class ChosenImageListView : FrameLayout {

    /**
     * Callbacks: onImageSelected fires on a thumbnail tap, isBelowMinCount each time the height
     * animation starts, and finishPreview each time it ends.
     */
    interface OnImageSelectListener {
        fun onImageSelected(path: String, index: Int)
        fun isBelowMinCount()
        fun finishPreview()
    }

    companion object

    /**
     * Height in pixels when fully expanded; setHeight scales it by a fraction, so 0.5 gives half
     * of 88dp.
     */
    private val fullHeightDp = 88.dpToPxInt()

    private val imageListAdapter = ImageListAdapter()
    private var recyclerView: RecyclerView? = null
    private var rootView: View

    private val interpolator = ElasticInterpolator(4f)
    private val animationDuration = 300L

    /**
     * Inflated into this view by every constructor.
     */
    val layoutId: Int = R.layout.mediachooser_chosen_image_list_view
    public var onImageSelectListener: OnImageSelectListener? = null

    constructor(context: Context) : super(context) {
        // The layout must be inflated before findRecyclerView looks up the list, and the list must
        // be found before setupRecyclerView configures it.
        rootView = View.inflate(context, layoutId, this)
        findRecyclerView()
        setupRecyclerView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        rootView = View.inflate(context, layoutId, this)
        findRecyclerView()
        setupRecyclerView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        rootView = View.inflate(context, layoutId, this)
        findRecyclerView()
        setupRecyclerView()
    }

    private fun findRecyclerView() {
        recyclerView = rootView.findViewById(
            R.id.ve_image_list,
        )
    }

    private fun setupRecyclerView() {
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // scrollToPosition only scrolls when the manager is a CenterLayoutManager, so replacing it
        // here would make that method do nothing.
        recyclerView?.layoutManager = CenterLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView?.adapter = imageListAdapter
        recyclerView?.addItemDecoration(SpacesItemDecoration())

        imageListAdapter.notifyDataSetChanged()
    }

    fun setData(datas: List<String>){
        // replaceDatas also resets the selection to the first path, or to "-" when the list is
        // empty.
        imageListAdapter.replaceDatas(datas)
        if (datas.isEmpty()) { // 不展示空白的
            hide()
        } else {
            // An alpha of 0 or below is what a finished animateOut leaves behind; without
            // restoring full height and opacity, the strip would be shown at zero height.
            if ((recyclerView?.alpha ?: 1f) <= 0f) { // 收起后重新展示时恢复高度
                setHeight(1f)
                recyclerView?.alpha = 1f
            }
            show()
        }
    }

    fun replacePathAt(path: String, index: Int) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= imageListAdapter.datas.size) return
        val e =  imageListAdapter.datas[index]
        // If the replaced path was the selected one, the selection follows it so the highlight
        // stays on the same slot.
        if (e == imageListAdapter.selectedPath) {
            imageListAdapter.selectedPath = path
        }
        imageListAdapter.datas[index] = path
        imageListAdapter.notifyItemChanged(index)

    }
    
    fun scrollToPosition(index: Int) {
        recyclerView?.let {
            val centerLayoutManager = it.layoutManager
            if (centerLayoutManager is CenterLayoutManager) {
                // The scroll only happens when the layout manager is a CenterLayoutManager; a
                // fresh RecyclerView.State is built for the call.
                centerLayoutManager.smoothScrollToPosition(it, RecyclerView.State(), index)
            }
        }
    }

    fun getItemCount2() : Int {
        return imageListAdapter.itemCount
    }


    fun removePath(path: String){
        // With two or more paths, the first matching path is removed. With one or none, the strip
        // collapses instead, and onAnimationEnd clears the list once alpha has reached 0.
        if (imageListAdapter.datas.size > 1) {
            imageListAdapter.datas.remove(path)
            imageListAdapter.notifyDataSetChanged()
        }else{
            animateOut()
        }
    }

    fun addPath(path: String){
        // If a collapse is still running, it is cancelled and the old list dropped, so the new
        // path starts a fresh list instead of joining paths that were about to be cleared.
        if (collapsing && heightAnimator.isRunning) {
            heightAnimator.cancel()
            imageListAdapter.datas.clear()
        }
        // An empty list means the strip is hidden or collapsed, so it expands from zero height
        // before the first path is shown.
        if (imageListAdapter.datas.isEmpty()) {
            animateIn()
        }
        imageListAdapter.datas.add(path)
        imageListAdapter.notifyDataSetChanged()
    }

    fun setSelect(path: String){
        imageListAdapter.selectPath(path)
    }

    inner class ImageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Ordered paths that are displayed; the outer view also edits this list directly and then
         * notifies.
         */
        val datas: ArrayList<String> = ArrayList()
        val itemLayoutId: Int = R.layout.mediachooser_chosen_image_item_view
        /**
         * "-" marks no selection and is used whenever the list is empty.
         */
        var selectedPath: String = "-"

        fun replaceDatas(datas: List<String>){
            this.datas.clear()
            this.datas.addAll(datas)
            selectedPath = this.datas.getOrElse(0) { "-" }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createChosenViewHolder(parent, viewType)
        }

        open fun createChosenViewHolder(parent: ViewGroup, viewType: Int): ChosenViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
            return ChosenViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindChosenViewHolder(holder as ChosenViewHolder, position)
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        fun selectPath(path: String) {
            // Both positions are looked up before selectedPath changes, so the old and new rows
            // are both rebound. For example, moving from index 0 to 2 notifies 0 and 2, and a path
            // that is not in the list (index -1) is skipped.
            val oldPosition = datas.indexOf(selectedPath)
            val newPosition = datas.indexOf(path)
            selectedPath = path
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
            if (newPosition >= 0){
                notifyItemChanged(newPosition)
            }
        }

        open fun bindChosenViewHolder(holder: ChosenViewHolder, position: Int) {
            if (position < 0 || position >= datas.size) {
                return
            }
            val data = datas[position]
            // Selection is refreshed on every bind, even when the path is unchanged, so
            // selectPath's notifications update the highlight without reloading the image.
            holder.imageView.isSelected = selectedPath == data
            if (data == holder.boundPath) { // 路径未变时不需要重新绑定
                return
            }
            holder.bindPath(data)
            // The index is looked up at click time rather than taken from the bound position, so
            // it still matches after removals shift the items; indexOf returns the first match.
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    val index = datas.indexOf(data)
                    onImageSelectListener?.onImageSelected(data, index)
                }
            })
        }
    }

    class ChosenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Thumbnail decode size in pixels, 56dp for both width and height.
         */
        private val thumbSizeDp = 56.dpToPxInt()

        val imageView : MediaChooserImageView = itemView.findViewById(R.id.ve_filter_image_shortcut)
        /**
         * Empty until the first bind; compared against new paths to skip reloading the same image.
         */
        var boundPath: String = ""
            private set

        fun bindPath(path: String) {
            // An empty path is ignored and leaves the previous image in place.
            if(path.isEmpty()){
                return
            }
            if (path == boundPath) return

            boundPath = path
            val dataUri = when {
                UrlChecker.isHttpUrl(boundPath) ||
                        boundPath.startsWith("content://") ||
                        boundPath.startsWith("file://") -> Uri.parse(boundPath).toString()

                else -> Uri.fromFile(File(boundPath)).toString()
            }
            imageView.loadImage(Uri.parse(dataUri), thumbSizeDp, thumbSizeDp)
        }
    }

    /**
     * RecyclerView item decoration - adds left spacing before the first item and right spacing after the last one
     */
    private class SpacesItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
        ) {
            // Only the first and last positions get offsets. In a list of 3, position 0 gets 10dp
            // on the left, position 2 gets 14dp on the right, and position 1 gets none; a single
            // item gets only the left offset because the first branch wins.
            if (itemPosition == 0) {
                outRect.left = 10.dpToPxInt()
            } else if (itemPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.right = 14.dpToPxInt()
            }

        }
    }

    /**
     * Paths that already have a prebuilt holder, so each path is prepared at most once.
     */
    private val recycledPaths = mutableListOf<String>()

    /**
     * Prebuilds a holder for the path with its thumbnail load already requested, then puts it in
     * the pool so a later row can reuse it instead of inflating a new one.
     */
    fun addChosenView(path: String) {
        if (path.isEmpty()) return
        if (imageListAdapter.datas.contains(path) || recycledPaths.contains(path)) return

        val recyclerView = recyclerView ?: return
        val context = context ?: return

        val view = LayoutInflater.from(context)
            .inflate(
                imageListAdapter.itemLayoutId,
                recyclerView, false,
            )
        val chosenViewHolder = ChosenViewHolder(view)
        chosenViewHolder.bindPath(path)

        recyclerView.recycledViewPool.putRecycledView(chosenViewHolder)
        recycledPaths.add(path)
    }

    /**
     * True while the current run goes from 1 to 0; addPath reads it to tell a collapse apart from
     * an expand.
     */
    private var collapsing = false

    /**
     * One animator serves both directions; animateIn and animateOut cancel it and reset its range
     * before each start.
     */
    private val heightAnimator: ValueAnimator = ValueAnimator.ofFloat(
        0f,
        1f
    ).apply {
        interpolator = this@ChosenImageListView.interpolator
        duration = this@ChosenImageListView.animationDuration

        addUpdateListener {
            onAnimationUpdate(it)
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {
                // The strip is shown at the start so it is visible while expanding;
                // isBelowMinCount is called in both directions.
                show()
                onImageSelectListener?.isBelowMinCount()
            }

            override fun onAnimationEnd(animation: Animator?) {
                recyclerView?.let {
                    if (it.alpha <= 0f) { // 列表完全透明（收起结束）时才清空数据
                        imageListAdapter.datas.clear()
                        imageListAdapter.notifyDataSetChanged()
                    }
                }
                // finishPreview is called at the end of both expanding and collapsing.
                onImageSelectListener?.finishPreview()
            }

            override fun onAnimationCancel(animation: Animator?) {
                // no-op
            }

            override fun onAnimationRepeat(animation: Animator?) {
                // no-op
            }
        })
    }

    private fun animateIn() {
        // Cancelling first stops any run in the opposite direction before the range is changed.
        heightAnimator.cancel()
        collapsing = false
        heightAnimator.setFloatValues(0f, 1f)
        heightAnimator.start()
    }

    private fun animateOut() {
        heightAnimator.cancel()
        collapsing = true
        heightAnimator.setFloatValues(1f, 0f)
        heightAnimator.start()
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        // The same value drives both height and alpha, so 0.5 gives half height at half opacity.
        val value = animation.animatedValue
        if (value is Float) {
            setHeight(value)
            recyclerView?.alpha = value
        }
    }

    fun setHeight(fraction: Float) {
        // A fraction of 1 gives the full 88dp in pixels, and 0 gives zero height.
        val targetHeightPx = fullHeightDp * fraction
        layoutParams?.apply {
            height = targetHeightPx.toInt()
            // Assigning the params back makes the new height take effect; if the view has no
            // layout params yet, only its visibility changes.
            layoutParams = this
        }
        if (fraction <= 0f) {
            hide()
        } else {
            show()
        }
    }

}
