/*
 * Trims its text to maxLines by cutting at the last allowed line's visible end and appending three
 * dots. setText sets visibleEnd to -1; the next onMeasure that finds too many lines records that
 * end and calls applyEllipsis, which sets the cut text and then restores visibleEnd so the
 * trimming happens only once. Most methods return early when PatchProxy handles the call.
 */
package com.ss.android.ugc.aweme.views

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper

class MaxLinesEllipsizeEndTextView : MentionTextView {

    /**
     * Offset where the last allowed line's visible text ends; -1 means recompute, and the initial
     * 0 skips trimming until setText runs.
     */
    private var visibleEnd: Int = 0

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (PatchProxy.proxy(
                arrayOf(
                    text,
                    type
                ),
                this,
                changeQuickRedirect,
                false,
                39184
            ).isSupported
        ) {
            return
        }
        super.setText(text, type)
        Log.i(TAG, "setText: $text")
        // invalidate visibleEnd value after text changed
        visibleEnd = -1
    }

    /**
     * Ignores the size; nothing is stored or forwarded.
     */
    override fun setMaxSize(size: Int) {
        // do nothing.
        return
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(
                arrayOf(Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)),
                this,
                changeQuickRedirect,
                false,
                39187
            ).isSupported
        ) {
            return
        }
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Example: maxLines 2 with 3 laid-out lines uses the visible end of line index 1.
            if (visibleEnd < 0 && layout.lineCount > maxLines) {
                val lastLayoutLine = maxLines - 1
                visibleEnd = layout.getLineVisibleEnd(lastLayoutLine)
                applyEllipsis()
            }
        } catch (e: Exception) {
            // Failures, including a null layout, are reported, not rethrown.
            CrashlyticsWrapper.catchException(e)
        }
    }

    private fun applyEllipsis() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 39188).isSupported) {
            return
        }
        // store visibleEnd since setText will invalidate it
        val visibleEnd = visibleEnd
        setText(addEllipsizeEnd(text))
        // restore stored visibleEnd
        this.visibleEnd = visibleEnd
    }

    private fun addEllipsizeEnd(title: CharSequence): CharSequence {
        val result = PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 39185)
        if (result.isSupported) {
            return result.result as CharSequence
        }
        Log.i(TAG, "addEllipsizeEnd: $title")
        // cut the text at the visible end of the last allowed line, leaving room for the three dots
        var ellipsizedTitle = if (title.length > visibleEnd - 3) title.subSequence(0, visibleEnd - 3) else title
        // Only a SpannableString keeps its spans; other text becomes a plain String.
        ellipsizedTitle = if (ellipsizedTitle is SpannableString) SpannableStringBuilder(ellipsizedTitle).append("...")
        else ellipsizedTitle.toString() + "..."
        return ellipsizedTitle
    }

    companion object {

        /**
         * Passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "EllipsizeEndTextView"
    }
}
