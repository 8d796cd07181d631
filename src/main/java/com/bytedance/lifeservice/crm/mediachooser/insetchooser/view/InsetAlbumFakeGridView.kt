/*
 * Builds a four-column grid of placeholder cells that cannot scroll, inside a FrameLayout. Each
 * constructor inflates the same layout, finds the RecyclerView in it and then calls setupViews.
 * setupViews configures the grid and attaches InsetAlbumFakeGridViewAdapter. The lookup has to
 * happen before setupViews, because initRecyclerView returns early on a null RecyclerView and the
 * grid would then stay unconfigured.
 */
package com.bytedance.lifeservice.crm.mediachooser.insetchooser.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.gallery.view.MediaItemDecoration

class InsetAlbumFakeGridView : FrameLayout {

    private val layoutId = R.layout.publish_mediachooser_inset_album_grid_view
    private var recyclerView: RecyclerView? = null

    constructor(context: Context) : super(context) {
        inflate(context, layoutId, this)
        recyclerView = findViewById(R.id.fake_grid_recycler)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, layoutId, this)
        recyclerView = findViewById(R.id.fake_grid_recycler)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, layoutId, this)
        recyclerView = findViewById(R.id.fake_grid_recycler)
        setupViews()
    }

    private fun setupViews() {
        initRecyclerView(context, recyclerView)
        recyclerView?.adapter = InsetAlbumFakeGridViewAdapter()
    }

    private fun initRecyclerView(context: Context?, recyclerView: RecyclerView?) {
        context ?: return
        recyclerView ?: return
        // The adapter's contents never change after setup, so item animations are dropped and the
        // RecyclerView is told its size does not depend on them.
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)

        // Static four-column grid that never scrolls on its own
        recyclerView.layoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }

        // The decoration gets the same column count, 4, as the layout manager, so change both
        // together.
        recyclerView.addItemDecoration(MediaItemDecoration(4))
        // Scrolling is already off, so the grid shows no overscroll edge effect and takes no part
        // in a parent's nested scrolling.
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        recyclerView.isNestedScrollingEnabled = false
    }
}
