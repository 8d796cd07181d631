/*
 * A tab label with an optional drop-down arrow. setText shortens long names and setDropIconState
 * picks the arrow's image level. setSelected makes the label bold and shows the arrow only if
 * setDropIconEnable turned it on.
 */
package com.bytedance.lifeservice.crm.mediachooser.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.lifeservice.crm.mediachooser.R

class TabButtonView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var dropIconEnabled = false
    private var tabNameView: TextView? = null
    private var dropIconView: ImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.tab_button_with_drop, this, true).apply {
            tabNameView = findViewById(R.id.tab_name)
            dropIconView = findViewById(R.id.drop_icon)
        }
    }

    fun setText(text: String) {
        var tabName = text
        // A name longer than 6 characters keeps its first 6 characters plus an ellipsis, so
        // "Recently added" becomes "Recent...". A name of exactly 6 characters is shown unchanged.
        if (tabName.length > 6) {
            tabName = tabName.subSequence(0, 6).toString() + "..."
        }
        tabNameView?.text = tabName
    }

    fun setDropIconState(down: Boolean) {
        if (down) {
            // Level 1 marks the down state and level 0 the other state; the drawable set in the
            // layout decides what each level looks like.
            dropIconView?.setImageLevel(1)
        } else {
            dropIconView?.setImageLevel(0)
        }
    }

    fun setDropIconEnable(enable: Boolean) {
        // The flag is only stored here and takes effect at the next setSelected call, so set it
        // before selecting the tab.
        dropIconEnabled = enable
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        tabNameView?.paint?.isFakeBoldText = selected
        // INVISIBLE rather than GONE keeps the arrow's space, so the label does not shift when the
        // selection changes.
        dropIconView?.visibility = if (dropIconEnabled && selected) View.VISIBLE else View.INVISIBLE
    }
}
