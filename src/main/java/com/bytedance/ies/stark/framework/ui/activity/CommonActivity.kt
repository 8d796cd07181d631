/*
 * Hosts one fragment per launch. A caller parks the fragment in the static fragmentMap under a tag
 * and passes that tag in the launch intent. onCreate looks the tag up, attaches the fragment to
 * the content container and drops the map entry. loadUrl wraps a URL in a CommonWebViewFragment
 * this way, using the URL as the tag, and back presses go to that web view's history first.
 */
package com.bytedance.ies.stark.framework.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

internal class CommonActivity : BaseDebugActivity() {
    companion object {
        private const val EXTRA_URL = "url"
        const val EXTRA_TAG = "tag"
        /**
         * Shared across launches; an entry stays until an activity created with its tag consumes
         * it, and a second start with the same tag replaces the first fragment.
         */
        val fragmentMap: MutableMap<String, Fragment> = mutableMapOf()

        fun loadUrl(context: Context, url: String): CommonWebViewFragment {
            val fragment = CommonWebViewFragment()
            Bundle().apply {
                putString(EXTRA_URL, url)
            }.apply {
                fragment.arguments = this
            }
            start(context, fragment, url)
            return fragment
        }

        fun start(context: Context, fragment: Fragment, tag: String = fragment.javaClass.name) {
            fragmentMap[tag] = fragment
            val intent = Intent(context, CommonActivity::class.java)
            intent.putExtra(EXTRA_TAG, tag)
            // Starting from a non-Activity context, such as the application, needs a new task.
            if (context !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private var fragmentTag: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentTag = intent.getStringExtra(EXTRA_TAG)
        fragmentMap[fragmentTag]?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.stark_content, fragment, fragmentTag)
                .commitAllowingStateLoss()
            // Once removed, a later onCreate with the same tag, such as after recreation, adds
            // nothing from the map.
            fragmentMap.remove(fragmentTag)
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment is CommonWebViewFragment && fragment.canGoBack()) {
            fragment.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // Flush pending pre-draw listeners to avoid enter-transition crashes
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // The pre-draw flush runs only when the optimizer has a context and the device is on
            // Lollipop or later; any error it throws is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

}
