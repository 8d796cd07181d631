/*
 * Shows two cards built from the same SCHEMA in two containers. initView creates the model once,
 * creates and loads the first view from it straight away, and adds that view to test_card1. A
 * posted task then loads a copy of the model that uses AnnieXApi.defaultLoader() into a second
 * view in test_card2. Both views are held in fields so onDestroyView can destroy them.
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

class AnnieXClientTestFragment: Fragment() {
    
    companion object {
        private const val SCHEMA = "aweme://lynxview?group=-1&enable_canvas=1&url=https%3A%2F%2Ftemplates.example%2Fapi%2Ftemplate%2F66b3264ab8dfc1002b6c5d0d.js"
    }

    private var firstView: AnnieBaseView? = null
    private var secondView: AnnieBaseView? = null
    private var fragmentRootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentRootView = inflater.inflate(
            R.layout.xdebugger_annie_x_client_test_fragment,
            container,
            false
        )
        initView()
        return fragmentRootView
    }

    private fun initView() {
        val uri = Uri.parse(SCHEMA)
        val lynxBuilderParams = LynxBuilderParams.fromUri(uri)
        val lynxModel = AnnieXApi(lynxBuilderParams = lynxBuilderParams).createModel(uri, false)
        firstView = AnnieXApiHelper.createView(AnnieXDebugConfig, requireContext(), lynxModel)
        firstView?.load(lynxModel)
        fragmentRootView?.findViewById<FrameLayout>(R.id.test_card1)?.apply {
            addView(firstView)
        }
        // Posted to the root view's queue, so the second card is built only after onCreateView has
        // returned and the first load call has finished.
        fragmentRootView?.post {
            // Only the loader differs from lynxModel; copy carries the other values over
            // unchanged.
            val otherModel = lynxModel.copy(loader = AnnieXApi.defaultLoader())
            secondView = AnnieXApiHelper.createView(AnnieXDebugConfig, requireContext(), otherModel)
            secondView?.load(otherModel)
            fragmentRootView?.findViewById<FrameLayout>(R.id.test_card2)?.apply {
                addView(secondView)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        firstView?.destroy()
        secondView?.destroy()
    }

}
