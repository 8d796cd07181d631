/*
 * Wraps a RecyclerView in a themed layout that keeps following the newest item while the user is
 * at the end of the list. When items arrive while the user has scrolled away, it shows a notice
 * instead. The two-argument constructor inflates the layout and wires the scroll and notice
 * listeners. Assigning an adapter registers an observer whose callbacks run handleDataChange. The
 * scroll listener and handleDataChange share the needToBottom and hasNewMessage flags.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.XDBLog

class RecycleContainer(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(ContextThemeWrapper(context, R.style.Stark_Base), attrs, defStyle) {
    private val mInflater: LayoutInflater = LayoutInflater.from(ContextThemeWrapper(context, R.style.Stark_Base))
    /**
     * Flips item order and stacking together and moves the notice to the end where the newest
     * items appear; turning reversal on hides the notice at that moment.
     */
    var reverseLayout: Boolean = false
        set(value) {
            field = value
            (recyclerView.layoutManager as LinearLayoutManager).reverseLayout = value
            (recyclerView.layoutManager as LinearLayoutManager).stackFromEnd = value

            (findViewById<TextView>(R.id.tv_message_notice).layoutParams as RelativeLayout.LayoutParams).run {
                // removeRule exists only from API 17; on older versions the previous alignment
                // rule stays and the new one is added alongside it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    removeRule(RelativeLayout.ALIGN_BOTTOM)
                    removeRule(RelativeLayout.ALIGN_TOP)
                }
                addRule(if (!value) RelativeLayout.ALIGN_BOTTOM else RelativeLayout.ALIGN_TOP, R.id.message_recycler)
                findViewById<TextView>(R.id.tv_message_notice).layoutParams = this
            }
            if (value) {
                findViewById<TextView>(R.id.tv_message_notice).visibility = View.GONE
            }
        }

    /**
     * Full refreshes and insertions from the current adapter both end in handleDataChange, so
     * following and the notice keep pace with the data.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // An empty list resets state: no pending notice and following re-enabled, so the first
            // new item is scrolled to.
            if (adapter != null && adapter?.itemCount == 0) {
                hasNewMessage = false
                needToBottom = true
                findViewById<TextView>(R.id.tv_list_empty).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_list_empty).visibility = View.GONE
            }
            handleDataChange()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            handleDataChange()
            findViewById<TextView>(R.id.tv_list_empty).visibility = View.GONE
        }
    }

    /**
     * Whether the list should keep following the latest item.
     */
    private var needToBottom: Boolean = true
    /**
     * Do you have new news?
     */
    private var hasNewMessage: Boolean = false

    var emptyText: String = "No Data"
        set(value) {
            findViewById<TextView>(R.id.tv_list_empty).text = value
            field = value
        }

    /**
     * Posted so it runs after the new data is laid out, when visible positions are current. When
     * following, it scrolls to the last position and clears the notice. Otherwise the notice shows
     * whenever the last visible position is not the last item: with 10 items and position 7 last
     * visible, 7 != 9, so the notice appears.
     */
    private fun handleDataChange() {
        post {
            adapter?.run {
                val lastVisibleItem = if (needToBottom) {
                    findViewById<RecyclerView>(R.id.message_recycler).scrollToPosition(itemCount - 1)
                    false
                } else {
                    val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // 此时是RecyclerView 最后一个可见的item的位置
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                    // 此时是RecyclerView 加载的最后一个item的位置
                    val lastPosition = itemCount - 1
                    lastVisiblePosition != lastPosition
                }

                hasNewMessage = lastVisibleItem
                findViewById<TextView>(R.id.tv_message_notice).visibility = if (hasNewMessage) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The observer is unregistered from the previous adapter first, so only the adapter on screen
     * drives the empty text and the notice.
     */
    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field?.unregisterAdapterDataObserver(observer)
            field = value
            field?.registerAdapterDataObserver(observer)
            findViewById<RecyclerView>(R.id.message_recycler).adapter = value
        }

    /**
     * Assigned in initView; the reverseLayout and itemDecoration setters and handleDataChange read
     * it, so initView must have run first.
     */
    public lateinit var recyclerView: RecyclerView

    var itemDecoration: RecyclerView.ItemDecoration? = null
        set(value) {
            field = value
            // A null value throws here; every assignment adds another decoration to the list.
            recyclerView.addItemDecoration(value!!)
        }

    constructor(context: Context) : this(context, null)

    /**
     * Inflates the layout and wires the listeners; the one-argument constructor delegates here.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        initView()
    }

    fun findViewHolderForAdapterPosition(position: Int): RecyclerView.ViewHolder? {
        return recyclerView.findViewHolderForAdapterPosition(position)
    }

    private fun initView() {
        mInflater.inflate(R.layout.stark_recycle_container, this)
        val messageRecyclerView = findViewById<RecyclerView>(R.id.message_recycler)
        messageRecyclerView.itemAnimator = null
        recyclerView = findViewById(R.id.message_recycler);

        /**
         * When the panel has been pulled to the bottom, the item is adapter.itemCount -1
         */
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // At rest, following resumes only if the list cannot scroll further toward its newest
            // end: downward (1) normally, upward (-1) when reversed. Any drag stops following at
            // once, and reaching the end clears the pending notice.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        needToBottom = !recyclerView.canScrollVertically(if (!reverseLayout) {
                            1
                        } else {
                            -1
                        }) // The last item in the full list
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        needToBottom = false
                    }
                }
                if (needToBottom) {
                    hasNewMessage = false
                }
                findViewById<TextView>(R.id.tv_message_notice).visibility = if (needToBottom || !hasNewMessage) View.GONE else View.VISIBLE
            }
        })

        // Tapping the notice smooth-scrolls to the last item; a missing adapter or a scroll
        // failure is caught and logged.
        findViewById<TextView>(R.id.tv_message_notice).setOnClickListener {
            try {
                recyclerView.smoothScrollToPosition(adapter!!.itemCount - 1)
                hasNewMessage = false
            } catch (e: Exception) {
                XDBLog.e("cord", e);
            }
        }
    }
}
