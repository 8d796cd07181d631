/*
 * Holds one possibly null view and applies changes to it through static companion methods, which
 * the action classes in this package call from their invoke bodies. Each companion method forwards
 * to a private apply method on the given wrapper, and every apply method checks the held view
 * first, so a wrapper around null turns each of them into a no-op. Child additions cast the held
 * view to ViewGroup, so they need a container view.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView

internal class ViewWrapper(private val view: View?) {

    /**
     * Views that are not ImageView, including a null view, are left untouched.
     */
    private fun applyImageResource(resId: Int) {
        view.let {
            if (it is ImageView) {
                if (resId == 0) {
                    // resId 为 0 时清空图片
                    it.setImageBitmap(null)
                } else {
                    it.setImageResource(resId)
                }
            }
        }
    }

    private fun applyAddChild(child: View?) {
        view?.let {
            // A null child is ignored; a non-null child needs the held view to be a ViewGroup.
            if (child != null) {
                (it as ViewGroup).addView(child)
            }
        }
    }

    private fun applyAddChildWithLayout(child: View?, params: ViewGroup.LayoutParams?) {
        view?.let {
            // The layout params are passed to addView as given.
            if (child != null) {
                (it as ViewGroup).addView(child, params)
            }
        }
    }


    private fun applyTag(tag: Any?) {
        view?.let {
            it.tag = tag
        }
    }


    private fun applyEnabled(enabled: Boolean) {
        view?.let {
            it.isEnabled = enabled
        }
    }

    private fun applyChecked(checked: Boolean) {
        view?.let {
            // Only Checkable views take the checked state; other views ignore it.
            if (it is Checkable) {
                it.isChecked = checked
            }
        }
    }

    companion object {
        private val mainThread = Looper.getMainLooper().thread

        /**
         * Companion entry points take the wrapper explicitly so the action classes can reach its
         * private apply methods.
         */
        @JvmStatic
        fun setImageResource2(wrapper: ViewWrapper, resId: Int) {
            wrapper.applyImageResource(resId)
        }

        @JvmStatic
        fun addChild(wrapper: ViewWrapper, child: View?) {
            wrapper.applyAddChild(child)
        }

        @JvmStatic
        fun addChildWithLayout(wrapper: ViewWrapper, child: View?, params: ViewGroup.LayoutParams?) {
            wrapper.applyAddChildWithLayout(child, params)
        }

        @JvmStatic
        fun setTag(wrapper: ViewWrapper, tag: Any?) {
            wrapper.applyTag(tag)
        }

        @JvmStatic
        fun setEnabled(wrapper: ViewWrapper, enabled: Boolean) {
            wrapper.applyEnabled(enabled)
        }

        @JvmStatic
        fun setChecked2(wrapper: ViewWrapper, checked: Boolean) {
            wrapper.applyChecked(checked)
        }

        /**
         * Returns null when the wrapper holds no view.
         */
        @JvmStatic
        fun getView(wrapper: ViewWrapper): View? {
            return wrapper.view
        }
    }
}
