/*
 * A ConstraintLayout item for one video quality mode, holding icon, name, description, bottom line
 * and select icon views that must be assigned before first read, or access throws.
 */
package com.ss.android.ugc.aweme.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.hotfix.base.ChangeQuickRedirect

class VideoQualityModeItemView : ConstraintLayout {

    lateinit var icon: ImageView
    lateinit var name: TextView
    lateinit var desc: TextView
    lateinit var bottomLine: View
    lateinit var selectIcon: ImageView

    protected constructor(context: Context) : super(context)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
