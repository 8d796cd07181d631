/*
 * Shows one card whose model and view are built ahead of time. onCreateView starts preCreate,
 * which on an IO task parses SCHEMA, creates the model and view, and hands both to AnnieXApiHelper
 * keyed by SCHEMA. It then inflates the layout and calls initView. A second later, initView reads
 * both back by that key on the main thread, loads the model into the view, and adds the view to
 * the root when the root is a FrameLayout. singleCard keeps the view so onDestroyView can destroy
 * it.
 */
package com.bytedance.stark.plugin.bullet.anniex.test

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.android.anniex.api.AnnieXApi
import com.bytedance.android.anniex.api.AnnieXApiHelper
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.model.LynxBuilderParams
import com.bytedance.android.anniex.debug.R
import com.bytedance.android.anniex.ui.AnnieBaseView
import com.bytedance.ies.stark.util.Task

class AnnieXClientSingleCardFragment: Fragment() {

    companion object {
        private const val SCHEMA = "aweme://lynxview?url=https%3A%2F%2Ftemplates.example%2Fapi%2Ftemplate%2F66bb9305fa3e390033c21bc3.js"
    }

    private var fragmentRootView: View? = null
    private var singleCard: AnnieBaseView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Started before inflation, so the IO work runs while the layout is inflated and while
        // initView's delay counts down.
        preCreate()
        fragmentRootView = inflater.inflate(
            R.layout.xdebugger_annie_x_client_single_card_fragment,
            container,
            false
        )
        initView()
        return fragmentRootView
    }

    /**
     * 在 IO 线程创建单卡的 model 和 view，并以 SCHEMA 预先登记，供 initView 取用
     */
    private fun preCreate() {
        Task.executeIO {
            val uri = Uri.parse(SCHEMA)
            val lynxBuilderParams = LynxBuilderParams.fromUri(uri)
            val model = AnnieXApi(lynxBuilderParams = lynxBuilderParams).createModel(uri, false)
            val singleCardView = AnnieXApiHelper.createView(AnnieXDebugConfig, requireContext(), model)
            AnnieXApiHelper.preloadModel(AnnieXDebugConfig, SCHEMA, model)
            AnnieXApiHelper.preloadView(AnnieXDebugConfig, SCHEMA, singleCardView)
        }
    }

    private fun initView() {
        // Runs 1000 ms after being posted. If no model is found under SCHEMA by then, the let
        // block is skipped and no card is added.
        fragmentRootView?.postDelayed({
            AnnieXApiHelper.getModel(AnnieXDebugConfig, SCHEMA)?.let { model ->
                singleCard = AnnieXApiHelper.getView(AnnieXDebugConfig, SCHEMA)?.apply {
                    load(model)
                    (fragmentRootView as? FrameLayout)?.addView(this)
                }
            }
        }, 1000L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        singleCard?.destroy()
    }
}
