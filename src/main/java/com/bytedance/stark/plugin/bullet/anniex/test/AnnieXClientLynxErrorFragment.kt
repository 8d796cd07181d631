/*
 * Loads a card from a fixed schema and reports the error code that its load failure produces.
 * onCreateView inflates the layout and starts the load, and the failure callback writes the code
 * into a text view. A main-looper Handler carries that update, and onDestroyView clears it before
 * destroying the card.
 */
package com.bytedance.stark.plugin.bullet.anniex.test

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.android.anniex.api.AnnieXApi
import com.bytedance.android.anniex.api.createAnnieView
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.debug.R
import com.bytedance.android.anniex.ui.AnnieBaseView
import com.bytedance.android.anniex.ui.AnnieXLifeCycle

class AnnieXClientLynxErrorFragment : Fragment() {
    private var fragmentRootView: View? = null
    private var singleCard: AnnieBaseView? = null
    private var handler: Handler? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentRootView =
            inflater.inflate(
                R.layout.xdebugger_annie_x_client_lynx_error_fragment,
                container,
                false
            )
        loadLynxView()
        return fragmentRootView
    }

    private fun loadLynxView() {
        handler = Handler(Looper.getMainLooper())
        val annieXApi = AnnieXApi()
        // The model is built from SCHEMA, whose load is expected to fail with error code -3.
        val data = annieXApi.createModel(Uri.parse(SCHEMA), false)
        singleCard = AnnieXDebugConfig.createAnnieView(context = requireContext(), model = data)
        singleCard?.load(
            model = data,
            lifeCycle = object : AnnieXLifeCycle.AnnieXLifeCycleExtension {
                override fun onLoadFailed(view: AnnieBaseView, errorCode: Int, message: String) {
                    // The callback is posted onto the main looper, so the TextView update runs on
                    // the main thread whatever thread the failure is reported on.
                    handler?.post(Runnable {
                        val lynxErrorCodeTextTips: String =
                            requireContext().getString(R.string.xdebugger_annie_x_lynx_error_code_text)
                        // Example: errorCode -3 shows the tip text, then "-3", then the matching
                        // suffix. Any other code, such as -1, gets the mismatch suffix.
                        val lynxErrorCodeResult: String = if (errorCode == -3) {
                            " 符合预期"
                        } else " 不符合预期"

                        // If the view or its TextView is gone, the update is silently skipped.
                        fragmentRootView?.findViewById<TextView>(R.id.text_lynx_check_error_code)
                            ?.let { textView ->
                                textView.text = StringBuilder(lynxErrorCodeTextTips).append(
                                    errorCode.toString()
                                ).append(lynxErrorCodeResult).toString()
                            }
                    })
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending posts are dropped first, so a late failure callback cannot call requireContext
        // or touch views after the view is torn down.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        singleCard?.destroy()
    }

    companion object {
        // 加载该地址时预期上报错误码 -3
        private const val SCHEMA =
            "aweme://lynxview?url=https%3A%2F%2Fwww.sample-host.example%2Ftemplate.js";
    }
}
