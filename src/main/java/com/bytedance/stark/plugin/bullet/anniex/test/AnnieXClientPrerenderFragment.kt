/*
 * Prerenders a schema and, five seconds later, shows whether it succeeded and opens the same
 * schema through the router. prerender runs on an IO task and records its outcome in
 * prerenderResult. The delayed main-thread runnable in startPage reads that field, so the field is
 * the only state the two share. onDestroy cancels the pending runnable.
 */
package com.bytedance.stark.plugin.bullet.anniex.test

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.bullet.service.base.IPreRenderCallback
import com.bytedance.ies.bullet.service.base.IPreRenderService
import com.bytedance.ies.bullet.service.base.PoolResult
import com.bytedance.ies.bullet.service.base.locator.ServiceLocator
import com.bytedance.ies.stark.util.Task
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager

class AnnieXClientPrerenderFragment : Fragment() {
    private var fragmentRootView: View? = null
    private var handler: Handler? = null
    /**
     * Stays null until a prerender callback fires, then holds true for success or false for
     * failure.
     */
    var prerenderResult: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        prerender()

        fragmentRootView =
            inflater.inflate(
                R.layout.xdebugger_annie_x_client_single_card_fragment,
                container,
                false
            )
        startPage()

        return fragmentRootView
    }

    private fun prerender() {
        // If no IPreRenderService is registered, no callback ever fires and prerenderResult stays
        // null.
        Task.executeIO {
            ServiceLocator.get(IPreRenderService::class.java)?.preRender(
                Uri.parse(schema),
                requireContext(),
                object : IPreRenderCallback {
                    override fun onSuccess(sessionId: String) {
                        prerenderResult = true
                    }

                    override fun onFailed(result: PoolResult, sessionID: String?) {
                        prerenderResult = false
                    }
                }
            )
        }
    }

    private fun startPage() {
        handler = Handler(Looper.getMainLooper())
        // After 5000 ms the result is read once. If the callback has not fired by then, no label
        // is added, but the schema is still opened.
        handler?.postDelayed({
            val context = requireContext()
            prerenderResult?.let { result ->
                (fragmentRootView as? FrameLayout)?.let { parent ->
                    parent.addView(TextView(context).apply {
                        text = if (result) "预渲染成功" else "预渲染失败"
                    }, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    ))
                }
            }
            // Opens the same schema string that was passed to preRender.
            DependManager.getRouterDepend()?.openSchema(
                null,
                schema,
                emptyMap(),
                context
            )
        }, 5000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing callbacks stops the delayed runnable from calling requireContext after the
        // fragment is destroyed.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Both preRender and openSchema read this value, so changing it switches the target for both
     * calls.
     */
    private val schema = WEB_SCHEMA

    companion object {
        private const val LYNX_SCHEMA =
            "aweme://lynxview?url=https%3A%2F%2Flynx-playground.example%2Findex%2Ftemplate.js&view_cache_key=test_cache"
        private const val WEB_SCHEMA =
            "aweme://webview?url=https%3A%2F%2Fwww.douyin.com&view_cache_key=test_cache"
    }
}
