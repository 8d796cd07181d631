/*
 * Every callback has an empty default body, so an implementer overrides only the events it needs;
 * Base is an open concrete class for subclassing. Messages and perf JSON may be null.
 */
package com.bytedance.ies.bullet.service.base.lynx

import com.bytedance.ies.bullet.service.base.IKitViewService
import org.json.JSONObject

/** Hears a Lynx kit view's page events; [Base] hears none of them. */
interface ILynxClientDelegate {
    fun onPageStart(view: IKitViewService, url: String?) {}

    fun onLoadSuccess(view: IKitViewService) {}

    fun onLoadFailed(view: IKitViewService, message: String?) {}

    fun onFirstScreen(view: IKitViewService) {}

    fun onPageUpdate(view: IKitViewService) {}

    fun onReceivedError(view: IKitViewService, message: String?) {}

    fun onFirstLoadPerfReady(view: IKitViewService, perf: JSONObject?) {}

    fun onUpdatePerfReady(view: IKitViewService, perf: JSONObject?) {}

    open class Base : ILynxClientDelegate
}
