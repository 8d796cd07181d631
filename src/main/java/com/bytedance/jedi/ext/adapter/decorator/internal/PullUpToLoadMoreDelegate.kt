/*
 * Triggers load-more when the user drags past the end of a RecyclerView that cannot scroll any
 * further. attach binds the view and reads the touch slop and orientation. It registers this
 * object as an item touch listener only when the loading delegate reports state 243 or 244, and
 * detach undoes both steps. Each qualifying gesture calls loadMore once, then disarms itself until
 * setLoading(true) is called again.
 */
package com.bytedance.jedi.ext.adapter.decorator.internal

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.concurrent.atomic.AtomicBoolean

internal class PullUpToLoadMoreDelegate(private val loadingDelegate: LoadingDelegate) : RecyclerView.OnItemTouchListener {

    fun attach(recyclerView: RecyclerView) {
        recyclerViewBinder.attach(recyclerView)
        //区分是水平加载更多还是垂直加载更多的滑动方向
        val viewConfiguration = ViewConfiguration.get(recyclerView.context)
        touchSlop = viewConfiguration.scaledTouchSlop
        // Other layout managers leave vertical at its previous value, which starts as true.
        recyclerView.layoutManager.let { layoutManager ->
            if (layoutManager is LinearLayoutManager) {
                vertical = layoutManager.orientation == RecyclerView.VERTICAL
            } else if (layoutManager is StaggeredGridLayoutManager) {
                vertical = layoutManager.orientation == RecyclerView.VERTICAL
            }
        }
        // The listener is registered only here, so a state change after attach does not register
        // it.
        if (loadingDelegate.getState() == 243 || loadingDelegate.getState() == 244) {
            registerTouchListener(recyclerView)
        }
    }

    fun detach(recyclerView: RecyclerView) {
        recyclerViewBinder.detach(recyclerView)
        unregisterTouchListener(recyclerView)
    }

    override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownY = event.y
            tracking = true
        }
        //监听触摸事件，当满足以下条件时，触发加载更多
        // 1.非loading状态
        // 2.手指处于按下状态
        // 3.手指上拉的方向是顺着加载更多的方向
        // 4.上拉的距离要超过系统默认的touchSlop
        // 5.recyclerView不能向下滚动（到底部）
        getRecyclerView()?.let { recyclerView ->
            if (loading &&
                    tracking &&
                    touchDownY - event.y > touchSlop &&
                    !canScrollForward(recyclerView)) {
                // Example: with touchSlop 16 and a down at y=500, a move to y=480 (20 px) fires at
                // the end of the list, while y=490 (10 px) does not. Clearing both flags stops the
                // same gesture from firing again.
                loadingDelegate.loadMore()
                loading = false
                tracking = false
            }
        }
        // Returns false so the RecyclerView still receives and scrolls with every event.
        return false
    }

    private fun getRecyclerView(): RecyclerView? {
        return recyclerViewBinder.getRecyclerView()
    }

    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    private var touchDownY: Float = 0.toFloat()
    @Volatile
    private var loading: Boolean = false
    private var tracking: Boolean = false
    private var vertical = true
    private var touchSlop = 0

    private val attached: AtomicBoolean = AtomicBoolean(false)

    private val recyclerViewBinder: RecyclerViewBinder = RecyclerViewBinder()


    private fun registerTouchListener(view: RecyclerView) {
        // The flag stops the listener from being added twice, or removed when it was never added.
        if (!attached.get()) {
            view.addOnItemTouchListener(this)
            attached.set(true)
        }
    }

    private fun unregisterTouchListener(view: RecyclerView) {
        if (attached.get()) {
            view.removeOnItemTouchListener(this)
            attached.set(false)
        }
    }

    /**
     * 区分RecyclerView是垂直滚动还是水平滚动
     * @return RecyclerView按照指定方向是否还能继续滚动
     */
    private fun canScrollForward(recyclerView: RecyclerView) = if (vertical) {
        recyclerView.canScrollVertically(1)
    } else {
        recyclerView.canScrollHorizontally(1)
    }
}
