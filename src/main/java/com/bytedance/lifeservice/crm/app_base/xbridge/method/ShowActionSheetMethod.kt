/*
 * Implements a bridge call that shows an action-sheet menu over the host activity and reports
 * which item was tapped. handle delegates to showActionSheet. That method checks two things before
 * building anything: the container must wrap an activity, and the item list must hold one to six
 * entries. If either check fails, the callback gets the invalid-parameter code. A listener then
 * posts the outcome to the main thread: a tap succeeds with the item's position under tapIndex,
 * and a cancel fails with code -1. DialogHelper builds and styles the dialog itself.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.bullet.core.container.BulletActivityWrapper
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.app_base.ability.ui.DialogHelper
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.container
import com.bytedance.lifeservice.crm.uikit.dialog.ActionSheetDialog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import org.json.JSONObject

// 菜单弹出
class ShowActionSheetMethod : ShowActionSheetMethod2() {

    override fun handle(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        showActionSheet(params, callback, type)
    }

    private fun showActionSheet(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        val container = this.container

        // The safe cast yields null for any container that is not a BulletActivityWrapper, so such
        // containers end on the failure path below.
        val activity = (container as? BulletActivityWrapper)?.activity

        if (activity == null) {
            callback.onFailure(
                CrossPlatformErrors.ErrorCode.invalidParamCode(),
                "activity is null"
            )
            return
        }

        val items = params.itemList
        // isNullOrEmpty treats an absent list and an empty list the same way, so both get the same
        // error.
        if (items.isNullOrEmpty()) {
            callback.onFailure(
                CrossPlatformErrors.ErrorCode.invalidParamCode(),
                "itemList can't be empty"
            )
            return
        }

        // A list of six items passes and a list of seven is rejected, all before any dialog is
        // created.
        if (items.size > 6) {
            callback.onFailure(
                CrossPlatformErrors.ErrorCode.invalidParamCode(),
                "Too much action items"
            )
            return
        }

        val listener = object : ActionSheetDialog.ActionSheetListener {
            override fun onItemClick(position: Int) {
                LsThreadPool.postMain {
                    // The map form and the JSON form carry the same position, so either
                    // serialization gives the caller an identical payload.
                    callback.onSuccess(object : Result2{
                        override fun convert(): Map<String, Any> {
                            return mapOf("tapIndex" to position)
                        }

                        override fun toJSON(): JSONObject {
                            return JSONObject().put("tapIndex", position)
                        }
                    })
                }
            }

            override fun onCancel() {
                LsThreadPool.postMain {
                    // A cancel is reported on the failure path with code -1, not as a success, so
                    // callers handle dismissal as an error.
                    callback.onFailure(-1, "fail cancel")
                }
            }
        }

        DialogHelper.showActionSheet(
            activity, listener, items,
            params.title,
            params.cancelText,
            params.itemColor,
            params.cancelColor
        )
    }
}
