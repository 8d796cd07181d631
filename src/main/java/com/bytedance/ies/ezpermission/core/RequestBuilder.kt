/*
 * Collects request settings fluently and turns them into an EzPermissionRequest: permissions and
 * onPermanentDenied fill fields, and start freezes them into a request, launches a
 * PermissionRequestTask and returns it so the caller can cancel it.
 */
package com.bytedance.ies.ezpermission.core

import android.app.Activity
import androidx.fragment.app.Fragment
import com.bytedance.bpea.basics.Cert

class RequestBuilder constructor(
    private val activity: Activity,
    private val cert: Cert?
) {
    private var fragment: Fragment? = null

    private var explainBeforeListener: PermissionRationaleCallback? = null// 请求前解释回调
    private var explainAfterListener: PermissionListAwaiter? = null // 权限异常后续处理回调
    private var beforeNormalPermissionCallback: PermissionListChecker? = null// 当次权限已被授予判断回调
    private var beforeSpecialPermissionCallback: PermissionChecker? = null// 单个权限已被授予判断回调
    private var checkCertCallback: CertErrorCallback? = null // 鉴权异常回调
    private var onRequestListener: PermissionsDeniedCallback? = null // 权限被拒绝（没授予）回调
    private var permanentDeniedListener: PermanentDenialHandler? = null // 权限被永久拒绝回调
    private var resultListener: PermissionResultCallback? = null // 授权完成回调
    private var permissionErrorCallback: ErrorCallback? = null // 权限申请发生异常回调
    private val permissionList: MutableList<MutableList<String>> = mutableListOf()

    /**
     * Each call replaces all groups: permissions(listOf(A, B), listOf(C)) leaves two groups, and a
     * second call discards them; each group is copied into a new mutable list.
     */
    fun permissions(vararg permissionsGroup: List<String>): RequestBuilder {
        permissionList.clear()
        permissionList.addAll(permissionsGroup.map {
            it.toMutableList()
        })
        return this
    }

    fun onPermanentDenied(permanentDeniedListener: PermanentDenialHandler): RequestBuilder {
        this.permanentDeniedListener = permanentDeniedListener
        return this
    }

    /**
     * permissionList is passed as is, not copied, so later changes to the builder's list are seen
     * by the built request.
     */
    private fun buildRequest(): EzPermissionRequest {
        return EzPermissionRequest(
            activity,
            fragment,
            cert,
            permissionList,
            explainBeforeListener,
            explainAfterListener,
            beforeNormalPermissionCallback,
            beforeSpecialPermissionCallback,
            onRequestListener,
            permanentDeniedListener,
            checkCertCallback,
            resultListener,
            permissionErrorCallback
        )
    }

    /**
     * Stores the listener before building so the request carries it; the task starts immediately.
     */
    fun start(listener: PermissionResultCallback): PermissionRequestTask {
        this.resultListener = listener
        val requestTask = PermissionRequestTask(
            buildRequest()
        )
        requestTask.start()
        return requestTask
    }
}
