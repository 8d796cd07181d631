/*
 * Loads one page's template into the LynxView this kit view owns and exposes that view as the
 * kit's real view. loadUri takes the template address from the schema's surl query parameter, so a
 * schema carrying surl=X fetches X, while one without it fetches the whole schema string; the
 * lifecycle and view client still get the full schema. loadUriInner attaches a view client for the
 * lifecycle and then asks the bid's resource loader for the template. Success goes to
 * readTemplateData and failure to the error handler, both posted to the UI thread.
 */
package com.bytedance.ies.bullet.lynx

import android.content.Context
import android.net.Uri
import android.view.View
import bolts.Task
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.kit.resourceloader.BulletResourceLoader
import com.bytedance.ies.bullet.lynx.impl.LynxErrorCode
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.TemplateData

/**
 * The Lynx kit's view of one page of [bid]: the engine's [LynxView]. A page's template (the schema's
 * surl, else the schema itself: its channel/bundle name a gecko package) is read through the bid's
 * resource loader and handed to the engine; the lifecycle hears load success or failure.
 */
class LynxKitView(context: Context, val bid: String, val sessionId: String?) : IKitViewService {
    val lynxView = LynxView(context)

    /** What the host hears of this view's template loads besides its lifecycle. */
    val delegate = LynxKitViewDelegate()

    override val kitType = KitType.LYNX

    override fun realView(): View = lynxView

    fun loadUri(uri: Uri, lifeCycle: IBulletLifeCycle) {
        loadUriInner(uri, uri.getQueryParameter("surl") ?: uri.toString(), lifeCycle)
    }

    /** Reads [url]'s template off the main thread; the engine gets it, and the lifecycle hears the failure, on the main thread. */
    fun loadUriInner(uri: Uri, url: String, lifeCycle: IBulletLifeCycle) {
        lynxView.addLynxViewClient(LynxKitViewClient(lifeCycle, uri, this, url))
        // Only bid is set, so the task keeps TaskConfig's other defaults: every loader flag on and
        // caching allowed.
        val config = TaskConfig().also { it.bid = bid }
        val onFailed = LoadTemplateErrorHandler(lifeCycle, url, this, false)
        BulletResourceLoader.getLoader(bid).loadAsync(url, config, ResourceSuccessAdapter {
            Task.call(ReadTemplateTaskPrimary(this, url, it, config, lifeCycle), Task.UI_THREAD_EXECUTOR)
        }, { e -> Task.call(VoidTaskCallable { onFailed(e) }, Task.UI_THREAD_EXECUTOR) })
    }

    fun readTemplateData(url: String, info: ResourceInfo, config: TaskConfig, lifeCycle: IBulletLifeCycle) {
        // use closes the stream once it is read whole; with no stream the template is null and is
        // still handed to renderTemplateWithBaseUrl.
        val template = info.fileStream?.use { it.readBytes() }
        lynxView.renderTemplateWithBaseUrl(template, TemplateData.empty(), url)
    }

    /** The engine could not load the template (code 100); the loader keeps no copy of a template here, so there is nothing to drop. */
    fun deleteResourceWhen100Error(url: String, e: LynxError?) {
        // A null error compares false, so it is skipped without a log line, as is every other
        // error code.
        if (e?.errorCode == LynxErrorCode.LYNX_ERROR_CODE_LOAD_TEMPLATE) {
            BulletLogger.printLog("template of $url failed to load: $e", LogLevel.W, "XLynxKit")
        }
    }
}
