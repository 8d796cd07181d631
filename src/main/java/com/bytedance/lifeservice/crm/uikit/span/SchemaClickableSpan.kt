/*
 * A clickable text span that draws its text and background in fixed colours and, on click, hands
 * its stored schema string to an optional listener. With a null listener the span still colours
 * its text, but clicks do nothing.
 */
package com.bytedance.lifeservice.crm.uikit.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

public class SchemaClickableSpan : ClickableSpan {
    private val schema: String
    private val textColor: Int
    private val bgColor: Int
    private val clickListener: OnSchemaClickListener?

    public constructor(schema: String, textColor: Int, bgColor: Int, clickListener: OnSchemaClickListener?) {
        this.schema = schema
        this.textColor = textColor
        this.bgColor = bgColor
        this.clickListener = clickListener
    }

    override fun onClick(widget: View) {
        if (PatchProxy.proxy(arrayOf(widget), this, changeQuickRedirect, false, 7785).isSupported) {
            return
        }
        clickListener?.onSchemaClick(schema)
    }

    override fun updateDrawState(ds: TextPaint) {
        if (PatchProxy.proxy(arrayOf(ds), this, changeQuickRedirect, false, 7786).isSupported) {
            return
        }
        // The base implementation is not called, so the span gets neither the default link colour
        // nor an underline; only these two colours apply.
        ds.color = textColor
        ds.bgColor = bgColor
    }

    public interface OnSchemaClickListener {
        public fun onSchemaClick(schema: String)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
