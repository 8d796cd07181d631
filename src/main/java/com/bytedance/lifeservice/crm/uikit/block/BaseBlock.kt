/*
 * Gives page sections a common base that receives page lifecycle events, either directly as a
 * registered DefaultLifecycleObserver or through BlockManager's manual dispatch. Each lifecycle
 * override first calls PatchProxy with the shared sPatchRedirect and returns early when the result
 * reports isSupported. Otherwise it runs the default observer method and logs the event with the
 * block's toString.
 */
package com.bytedance.lifeservice.crm.uikit.block

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.log.LsLog

/**
 * 分块管理；职责：响应 页面的 生命周期
 */
abstract class BaseBlock : DefaultLifecycleObserver {

    /**
     * Only BlockManager's dispatch methods read this, and they skip a block when it is true.
     * BlockManager.addBlock overwrites it with its registerLifecycle argument, and the block's own
     * callbacks never check it.
     */
    var disabled = false

    /**
     * Subclasses that override this should call super to keep the proxy check and the debug log.
     * When the proxy result is supported, the early return skips both the default call and the
     * log; the other lifecycle methods below follow the same pattern.
     */
    override fun onCreate(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this,
            sPatchRedirect,
            false,
            7416
        )
        // A supported result means the proxy has handled the call, so the method body is not run.
        if (result.isSupported) {
            // return void type
            return
        }
        super.onCreate(owner)
        LsLog.debug(
            TAG,
            "$this onCreate ..."
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this,
            sPatchRedirect,
            false,
            7415
        )
        if (result.isSupported) {
            // return void type
            return
        }
        super.onStart(owner)
        LsLog.debug(
            TAG,
            "$this onStart ..."
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this,
            sPatchRedirect,
            false,
            7414
        )
        if (result.isSupported) {
            // return void type
            return
        }
        super.onResume(owner)
        LsLog.debug(
            TAG,
            "$this onResume ..."
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this,
            sPatchRedirect,
            false,
            7418
        )
        if (result.isSupported) {
            // return void type
            return
        }
        super.onStop(owner)
        LsLog.debug(
            TAG,
            "$this onStop ..."
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this,
            sPatchRedirect,
            false,
            7420
        )
        if (result.isSupported) {
            // return void type
            return
        }
        super.onPause(owner)
        LsLog.debug(
            TAG,
            "$this onPause ..."
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val result = PatchProxy.proxy(
            arrayOf<Any>(owner),
            this,
            sPatchRedirect, false, 7419
        )
        if (result.isSupported) {
            // return void type
            return
        }
        super.onDestroy(owner)
        LsLog.debug(
            TAG,
            "$this onDestroy ..."
        )
    }

    /**
     * This is a no-op hook for a new intent delivered to the page. BlockManager.dispatchNewIntent
     * calls it on every stored block, including disabled ones.
     */
    open fun onNewIntent(intent: Intent?) {
    }

    companion object {
        /**
         * This static field is shared by every BaseBlock instance and passed to each lifecycle
         * method's proxy call. It stays null unless something assigns it.
         */
        @JvmField
        var sPatchRedirect: ChangeQuickRedirect? = null

        private const val TAG = "BaseBlock"
    }
}
