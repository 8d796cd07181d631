/*
 * Runs an ordered list of MediaFilter checkers against one media item and reports whether all of
 * them accept it. Checkers run in the order they were added, and evaluation stops at the first
 * rejection. passesAll asks every checker's accept. passesAllWithContext asks only
 * ContextMediaFilter checkers and forwards the context and toast flag. An empty chain accepts
 * everything.
 */
package com.bytedance.lifeservice.crm.mediachooser.album.checker

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 媒体检查器链，支持添加多个检查器并按顺序执行
 */
class MediaCheckerChain {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The list is copy-on-write, so each pass iterates over a snapshot; a concurrent addChecker or
     * clear neither throws nor changes a pass already running.
     */
    private var checkers = CopyOnWriteArrayList<MediaFilter?>()

    /**
     * 添加检查器
     */
    fun addChecker(checker: MediaFilter) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(checker),
            this,
            quickRedirect,
            false,
            4458
        )
        if (proxy.isSupported) {
            return
        }
        // Duplicates are not checked, so adding the same checker twice runs it twice.
        checkers.add(checker)
    }

    /**
     * 清空所有检查器
     */
    fun clear() {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            quickRedirect,
            false,
            4457
        )
        if (proxy.isSupported) {
            return
        }
        checkers.clear()
    }

    /**
     * 执行所有检查器，全部通过返回true
     */
    fun passesAll(media: AlbumHelper.MediaInfo): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(media),
            this,
            quickRedirect,
            false,
            4459
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Null entries are skipped rather than treated as a rejection.
        for (checker in checkers) {
            if (checker != null && !checker.accept(media)) {
                return false
            }
        }
        return true
    }

    /**
     * 带上下文执行所有支持上下文的检查器，全部通过返回true
     */
    fun passesAllWithContext(
        media: AlbumHelper.MediaInfo,
        context: Context?,
        showToast: Boolean
    ): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(media, context, (if (showToast) 1 else 0).toByte()),
            this,
            quickRedirect,
            false,
            4460
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Plain MediaFilter checkers such as GifChecker or ShortVideoChecker are skipped here, so
        // this pass alone never applies them.
        for (checker in checkers) {
            if (checker is ContextMediaFilter) {
                // Returning here also means that later checkers never run for this item and cannot
                // show their own toast.
                if (!checker.acceptInContext(media, context, showToast)) {
                    return false
                }
            }
        }
        return true
    }
}
