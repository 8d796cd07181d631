package com.bytedance.xdebugger.plugin.hybridmonitor.data

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.stark.util.Task
import com.bytedance.xdebugger.plugin.hybridmonitor.FilterChain
import com.bytedance.xdebugger.plugin.hybridmonitor.MonitorCallback
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * Adapter for [ListenableBuffer]s which filters data based on the [FilterChain]s added.
 */
abstract class FilterAdapter<T : Any>(
        private val model: ListenableBuffer<T>,
) : RecyclerViewModelAdapter<T>(model.items), MonitorCallback, ListenableBuffer.DataChangeListener<T> {
  // Used to track a reference later on
  private var recyclerViewRef: WeakReference<RecyclerView>? = null

  /**
   * Counts posts since the last flush; it is reset either by a posted refresh or after six rapid
   * additions.
   */
  private var pendingNotifyCount : Int = 0;
  // A handler for pushing updates to the UI thread
  private val handler = Handler(Looper.getMainLooper())

  /**
   * Caps the shown list; onItemAdded trims only when the size is already above 100, so the list
   * can reach 101 items.
   */
  private val maxItems = 100

  /* Filtering */
  // A list of filter options which we apply on top of the data

  private val options: MutableList<FilterChain<T>> = LinkedList<FilterChain<T>>()

  fun getRecyclerView(): RecyclerView? = recyclerViewRef?.get()
  protected fun getHandler() = handler
  fun getOptions() = options

  fun addOption(option: FilterChain<T>): FilterChain<T> {
    options.add(option)
    option.callback = this
    return option
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    recyclerViewRef = WeakReference(recyclerView)
    model.addDataChangeListener(this)
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    model.removeDataChangeListener(this);
    recyclerViewRef?.clear()
  }

  override fun onCleared() {
    // Posted to the main thread so the item list is only cleared where the list view reads it.
    handler.post {
      val items = items
      items.clear()
      notifyDataSetChanged()
    }
  }

  override fun onItemAdded(item: T) {
    if (!passesFilters(item)) {
      return
    }

    // If we're over size, forget the oldest item
    if (items.size > maxItems) {
      val items = items
      items.removeFirst()
    }

    // Add the individual item to the shown items
    items.add(item)
    // Hack to avoid rapid notifications
    if (pendingNotifyCount < 6) {
      pendingNotifyCount++;
      // Removes pending what-0 messages only; a plain post has no such code, so earlier posted
      // refreshes still run.
      handler.removeMessages(0)
      handler.post {
        notifyDataSetChanged()
        pendingNotifyCount = 0;
      }
    }else {
      handler.post {
        notifyDataSetChanged()
      }
      pendingNotifyCount = 0;
    }

  }

  fun passesFilters(item: T): Boolean {
    // Only options whose isActive() returns true are applied; with none left, every item passes.
    val optionsCopy = options.filter { it.isActive() }
    if (optionsCopy.isNotEmpty()) {
      // All selected options must accept the item; the fold keeps true only if each one does.
      return optionsCopy.fold(true) { acc, condition ->
        acc && condition.accepts(item)
      }
    }
    return true
  }

  override fun deliver(value: String) {
    // Refiltering runs on an IO thread, while the shown items are replaced and refreshed on the
    // main thread.
    Task.executeIO {
      runCatching {
        val internal = model.items.filter(::passesFilters)
        handler.post {
          val items = items
          items.clear()
          if (internal.isNotEmpty()) {
            // Keeps the first 100 matches from the model; with 250 matches only items 0 to 99 are
            // shown.
            val upTo = internal.size.coerceAtMost(maxItems)
            this.items.addAll(internal.subList(0, upTo))
          }
          notifyDataSetChanged()
        }
      }
    }
  }
}
