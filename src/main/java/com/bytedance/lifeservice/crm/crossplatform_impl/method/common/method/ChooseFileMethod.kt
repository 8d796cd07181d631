/*
 * Bridges a file-picking request from a hybrid page to FileSelectorMethod and answers through the
 * bridge callback. chooseFile finds the activity from the bridge context, fills in defaults for
 * MIME type and size limit, and then routes activity results to the picker before it starts
 * selection, so the result of the launched picker can reach it. Hosts that implement
 * ActivityResultHost get a result listener. Other hosts get a delegate on the BulletContainer
 * taken from the bridge's context provider. The picker's success list is turned into bridge models
 * by toFileItems, and its failures are passed on unchanged.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.app.Activity
import android.content.Intent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.FileSelectorMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.BridgeContextUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.FilePathSelectionMethod
import com.bytedance.ies.xbridge.utils.ActivityUtils
import com.bytedance.lifeservice.crm.utils.FileSelectorUtil
import com.ss.android.ugc.aweme.base.activity.ActivityResultHost
import com.ss.android.ugc.aweme.base.activity.ActivityResultListener

class ChooseFileMethod: FilePathSelectionMethod() {

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this file along with a per-method id.
         */
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun handle(
        paramModel: FilePathSelectionParams,
        callback: CompletionBlock<FilePathSelectionResult>,
        type: XBridgePlatformType
    ) {
        this.chooseFile(paramModel, callback, type)
    }

    fun chooseFile(
        params: FilePathSelectionParams,
        callback: CompletionBlock<FilePathSelectionResult>,
        type: XBridgePlatformType
    ) {
        // When PatchProxy.proxy reports the call as supported, the rest of the body is skipped;
        // every method here starts this way.
        if (PatchProxy.proxy(arrayOf<Any?>(params, callback, type), this, patchRedirect, false, 3194)
                .isSupported
        ) {
            return
        }
        val activity = ActivityUtils.findActivity(BridgeContextUtils.getContext(contextProviderFactory))
        // With no activity the method returns before any picker, listener or callback is involved.
        if (activity == null) return
        // A missing MIME type widens the picker to every type.
        val mimeType = params.mimeType?: "*/*"
        // A null, zero or negative limit falls back to 10*1024, so 0 becomes 10240 while 5000
        // stays 5000; toInt drops any fraction.
        var maxFileSize = (params.maxFileSize?.toInt() ?: 0)
        if (maxFileSize <= 0){
            maxFileSize = 10*1024
        }
        val picker = FileSelectorMethod()
        // Holds only the BulletContainer copied from the bridge context; if contextProviderFactory
        // is null, nothing is registered and the container lookup below can come back empty.
        val providerFactory = ContextProviderFactory()
        val containerFactory = contextProviderFactory
        if (containerFactory != null){
            providerFactory.registerHolder(com.bytedance.ies.bullet.core.container.BulletContainer::class.java, containerFactory.provideInstance(
                com.bytedance.ies.bullet.core.container.BulletContainer::class.java))
        }
        // route activity results back to the picker
        if (activity is ActivityResultHost){
            activity.addResultListener(object: ActivityResultListener{
                override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                    val result: PatchProxyResult = PatchProxy.proxy(
                        arrayOf<Any?>(requestCode, resultCode, data),
                        this,
                        patchRedirect,
                        false,
                        3189
                    )
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    // Every result of the host is forwarded, whatever its requestCode.
                    picker.onActivityResult(activity, requestCode, resultCode, data)
                    // Returning false leaves the result available to the host's other listeners.
                    return false
                }

            })
        }else{
            // The safe call skips registering the delegate when no container was found.
            val container = providerFactory.provideInstance(com.bytedance.ies.bullet.core.container.BulletContainer::class.java)
            container?.registerDelegate(object : BaseBulletActivityDelegate(){
                override fun onActivityResult(
                    activity: Activity,
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ) {
                    if (PatchProxy.proxy(arrayOf<Any?>(activity, requestCode, resultCode, data), this, patchRedirect, false, 3188)
                            .isSupported
                    ) {
                        return
                    }
                    picker.onActivityResult(activity, requestCode, resultCode, data)
                    // The picker has answered with this result, so later results of the page no
                    // longer reach it.
                    container.unregisterDelegate(this)
                }

            })
        }

        // Selection starts only after the result routing above is in place.
        picker.select(
            activity,
            mimeType,
            maxFileSize,
            params.allowsMultipleSelection,
            object: FileSelectorMethod.FileSelectCallback{
                override fun onSuccess(list: List<FileSelectorUtil.SelectedFile>) {
                    if (PatchProxy.proxy(arrayOf<Any?>(list), this, patchRedirect, false, 3190).isSupported) {
                        return
                    }
                    // The model comes from XBridgeUtils.createModel rather than a constructor, and
                    // its list is null when nothing was selected.
                    val result = XBridgeUtils.createModel(FilePathSelectionResult::class.java)
                    result.result = toFileItems(list)
                    callback.onSuccess(result)
                }

                override fun onFailure(code: Int, message: String?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(code, message), this, patchRedirect, false, 3191).isSupported) {
                        return
                    }
                    // A null message is passed on as an empty string.
                    callback.onFailure(code, message?: "")
                }
            })
    }

    /**
     * Returns null, not an empty list, for a null or empty input; otherwise it copies path, name,
     * MIME type and size of each file into a new bridge model, keeping the input order.
     */
    private fun toFileItems(list: List<FileSelectorUtil.SelectedFile>?):MutableList<SelectedFile>?{
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(list), this, patchRedirect, false, 3193)
        if (result.isSupported) {
            // An unchecked cast of whatever the proxy returned.
            return result.result as MutableList<FilePathSelectionMethod.SelectedFile>?
        }
        if (list.isNullOrEmpty()) return null
        return list.mapTo(ArrayList(list.size)) { sf->
            val ret = XBridgeUtils.createModel(SelectedFile::class.java)
            ret.filePath = sf.filePath
            ret.fileName = sf.fileName
            ret.mimeType = sf.mimeType
            ret.fileSize = sf.fileSize
            ret
        }
    }
}
