/*
 * Builds its view tree in code: a vertical LinearLayout holding the title bar above a weighted
 * frame. Both setContentView overloads are redirected into that frame, so subclasses supply only
 * content. The title bar's back image finishes the activity.
 */
package com.bytedance.ies.stark.framework.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.ies.stark.R

/**
 * Screen of the debug tool: its theme, a title bar with a back button on top and, below it, the
 * content frame (id stark_content) that setContentView and fragments fill.
 */
open class BaseDebugActivity : FragmentActivity() {

    lateinit var mTitleBar: TitleBar

    private lateinit var contentFrame: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so the views built below pick it up.
        setTheme(R.style.Stark_Base)
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        mTitleBar = TitleBar(this).apply {
            setLeftImageResource(R.drawable.stark_ic_back)
            setLeftClickListener { finish() }
        }
        root.addView(mTitleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentFrame = FrameLayout(this).apply { id = R.id.stark_content }
        // A height of 0 with weight 1 makes the frame fill whatever space the title bar leaves.
        root.addView(contentFrame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // super is required here, because the overridden setContentView would put root inside
        // contentFrame itself.
        super.setContentView(root)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflated with the frame as parent for its layout params but not attached, then placed by
        // the View overload.
        setContentView(layoutInflater.inflate(layoutResID, contentFrame, false))
    }

    override fun setContentView(view: View?) {
        // Replaces earlier content, and a null view just clears the frame. Both overloads need
        // onCreate to have run, since contentFrame is lateinit.
        contentFrame.removeAllViews()
        if (view != null) contentFrame.addView(view)
    }
}
