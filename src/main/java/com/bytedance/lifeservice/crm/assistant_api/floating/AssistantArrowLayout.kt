/*
 * Supplies a LinearLayout base whose key and arrow hooks do nothing by default: getKey returns
 * null and the setters are empty, so subclasses override them.
 */
package com.bytedance.lifeservice.crm.assistant_api.floating

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class AssistantArrowLayout constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    open fun getKey(): String? {
        return null
    }

    open fun setArrowLeftVisible(visible: Boolean){

    }
    
    open fun setArrowRightVisible(visible: Boolean){

    }

    open fun setKey(key: String) {
    }
}
