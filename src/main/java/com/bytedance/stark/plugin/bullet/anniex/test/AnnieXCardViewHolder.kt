/*
 * Hosts one AnnieX card view inside a RecyclerView item and ties it to a host Lifecycle. The init
 * block registers an observer that maps resume and pause to the card's show and hide, and destroy
 * to teardown. bindData creates, attaches and loads the card on first use. Later binds reuse the
 * same card, and reuseMode decides how new data is applied. destroy releases the card and
 * unregisters the observer, and it can be reached either from ON_DESTROY or by a direct call.
 */
package com.bytedance.stark.plugin.bullet.anniex.test

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.anniex.api.AnnieXCardFactory
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.debug.databinding.XdebuggerBulletAnnieCardBinding
import com.bytedance.android.anniex.ui.AnnieBaseView
import com.bytedance.android.anniex.ui.AnnieXLifeCycle
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.zenlafen.tasm.TemplateBundle

class AnnieXCardViewHolder(
    private val layoutInflater: LayoutInflater,
    val parent: ViewGroup,
    private val templateBundle: TemplateBundle? = null,
    private val binding: XdebuggerBulletAnnieCardBinding = XdebuggerBulletAnnieCardBinding.inflate(
        layoutInflater,
        parent,
        false
    ),
    private val reuseMode: Int = 0,
    private val lifeCycle: Lifecycle
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TAG = "AnnieXCardViewHolder"
    }

    /**
     * Created only on the first bindData call, so every other use checks isInitialized before
     * touching it.
     */
    lateinit var lynxView: AnnieBaseView

    /**
     * Lifecycle events can arrive before any data is bound, so resume and pause reach the card
     * only once it exists.
     */
    private val lifecycleObserver = object : LifecycleObserver {

        /**
         * 页面或上层视图容器调用出现，使用方可对LynxView调用
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            Log.d(TAG, "Lifecycle call onResume")
            if (this@AnnieXCardViewHolder::lynxView.isInitialized) {
                lynxView.onShow()
            }
        }

        /**
         * 页面或上层视图容器调用消失，使用方可对LynxView调用
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            Log.d(TAG, "Lifecycle call onPause")
            if (this@AnnieXCardViewHolder::lynxView.isInitialized) {
                lynxView.onHide()
            }
        }

        /**
         * 页面或上层视图容器调用销毁，届时销毁LynxView
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            Log.d(TAG, "Lifecycle call onDestroy")
            // Besides destroying the card, this also removes this observer from the Lifecycle.
            destroy()
        }
    }

    init {
        lifeCycle.addObserver(lifecycleObserver)
    }


    fun bindData(data: LynxModel) {
        // A new callback object is built on every bind. Both failure callbacks show a long toast
        // through the inflater's context, while template readiness is only logged.
        val lifeCycle = object : AnnieXLifeCycle {
            override fun onLoadFailed(view: AnnieBaseView, message: String) {
                super.onLoadFailed(view, message)
                Toast.makeText(layoutInflater.context, "加载失败", Toast.LENGTH_LONG).show()
            }

            override fun onLoadFail(uri: Uri, e: Throwable) {
                super.onLoadFail(uri, e)
                Toast.makeText(layoutInflater.context, "加载失败", Toast.LENGTH_LONG).show()
            }

            override fun onTemplateReady(resFrom: String, isFromMemory: Boolean) {
                super.onTemplateReady(resFrom, isFromMemory)
                Log.d(
                    TAG,
                    "====onTemplateReady==== " + "resFrom: $resFrom, isFromMemory: $isFromMemory"
                )
            }
        }

        // First bind: create the card from the model, put it in the item's root view, then load
        // it.
        if (!::lynxView.isInitialized) {
            val context = layoutInflater.context
            lynxView = AnnieXCardFactory.createCard(context, data)
            binding.root.addView(lynxView)
            lynxView.addScreenCaptureListener()
            // When a TemplateBundle was supplied, it reaches load through a ContextProviderFactory
            // registered under the TemplateBundle class key.
            if (templateBundle != null) {
                lynxView.load(data, lifeCycle = lifeCycle, contextProviderFactory = ContextProviderFactory().apply {
                    registerHolder(
                        TemplateBundle::class.java,
                        templateBundle
                    )
                })
            } else {
                lynxView.load(data, contextProviderFactory = null, lifeCycle = lifeCycle)
                // SSR hydration is tried only on this path without a bundle, and only when the
                // model is flagged for it and carries SSR data.
                if (data.isSSRHydrate && data.ssrData != null) {
                    lynxView.renderSSRHydrate(data)
                }
            }
        } else {
            Log.d(TAG, "reuse LynxView. reuseModel: $reuseMode")
            // Re-bind of an existing card. With the default 0 the template is reloaded, 1 updates
            // data in place, and any other value, such as 2, resets the data.
            when (reuseMode) {
                0 -> lynxView.reloadTemplate(data, lifeCycle = lifeCycle)
                1 -> lynxView.updateData(data, lifeCycle = lifeCycle)
                else -> lynxView.resetData(data, lifeCycle = lifeCycle)
            }
        }
    }

    fun onMovedToRecycle() {
        Log.d(TAG, "onMovedToRecycle")
    }

    fun destroy() {
        if (::lynxView.isInitialized) {
            // Exceptions from the card's destroy are swallowed, so the observer removal below
            // still runs.
            kotlin.runCatching { lynxView.destroy() }
        }
        lifeCycle.removeObserver(lifecycleObserver)
    }
}
