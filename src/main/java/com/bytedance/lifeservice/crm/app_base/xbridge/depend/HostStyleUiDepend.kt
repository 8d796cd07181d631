/*
 * Supplies the bridge's styled UI. Text dialogs and action sheets are built from the builders and
 * shown through the app's dialog helpers. Loading is driven on the CommonLoadingView of the
 * current Bullet host. showLoading and hideLoading both reach that view through the bridge
 * context's ContextProviderFactory, so they act only when the host view is a
 * DefaultBulletRootContainer with a CommonLoadingView. The last view used by showLoading is kept
 * in loadingView.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import android.app.Activity
import com.bytedance.ad.deliver.universal.ui.toast.DialogShowHelper
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.schema.settings.BulletUiModel
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.DefaultBulletRootContainer
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common.CommonLoadingView
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletHostView
import com.bytedance.lifeservice.crm.uikit.dialog.ActionSheetDialog
import com.bytedance.lifeservice.crm.uikit.dialog.TextDialog
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.runtime.depend.ActionSheetBuilder
import com.bytedance.sdk.xbridge.cn.runtime.depend.DialogBuilder
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostStyleUIDepend
import com.bytedance.sdk.xbridge.cn.runtime.depend.ShowActionSheetListener
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import org.json.JSONObject

internal object HostStyleUiDepend : IHostStyleUIDepend {
    private var loadingView: CommonLoadingView? = null

    /**
     * Always reports the dialog as handled. The builder's listeners receive a null dialog, and a
     * confirm click passes 1 as the button value.
     */
    override fun showDialog(dialogBuilder: DialogBuilder): Boolean {
        val dialog = TextDialog(dialogBuilder.context)
        dialog.title = dialogBuilder.title
        dialog.content = dialogBuilder.message
        dialog.cancelListener = {
            dialogBuilder.cancelListener?.onCancel(null)
        }
        dialog.confirmListener = {
            dialogBuilder.positiveClickListener?.onClick(null,1)
        }
        dialog.cancelText = dialogBuilder.negativeBtnText
        dialog.confirmText = dialogBuilder.positiveBtnText
        DialogShowHelper.show(dialog)
        return true
    }

    override fun showActionSheet(actionSheetBuilder: ActionSheetBuilder, showActionSheetListener: ShowActionSheetListener): Boolean {
        // Without a context the sheet is not shown and false is returned.
        val activity = actionSheetBuilder.context as Activity? ?: return false
        val items = mutableListOf<String>()
        // Actions whose title is null are left out of the list that is shown.
        actionSheetBuilder.actions.forEach {
            items.add(it.title ?: return@forEach)
        }
        // Cancelling the sheet sends nothing back to the bridge listener, since onCancel below
        // does nothing; only item clicks reach onSelect.
        com.bytedance.lifeservice.crm.app_base.ability.ui.DialogHelper.showActionSheet(activity, ActionSheetItemListener(showActionSheetListener), items,
            actionSheetBuilder.title, null, "", "")
        return true
    }

    private class ActionSheetItemListener(private val showActionSheetListener: ShowActionSheetListener) : ActionSheetDialog.ActionSheetListener {
        override fun onItemClick(index: Int) {
            showActionSheetListener.onSelect(index)
        }

        override fun onCancel() {
            // do nothing
        }

    }

    /**
     * Returns true when no host view is found, treating that as nothing to hide. Returns false
     * only when the host has no CommonLoadingView.
     */
    override fun hideLoading(bridgeContext: BridgeMethodRegistry?): Boolean {
        val containerProvider = bridgeContext?.getService(ContextProviderFactory::class.java)
        val hostView = containerProvider?.provideInstance(BulletHostView::class.java)
        if (hostView != null) {
            val loading = (hostView as? DefaultBulletRootContainer)?.loadingView
            if (loading !is CommonLoadingView) {
                return false
            }
            loading.hideManually()
        }
        return true
    }

    override fun showLoading(bridgeContext: BridgeMethodRegistry?): Boolean {
        // Options come from the bridge request's params. When those are not a JSONObject, the
        // defaults apply: 30 s, no text and gestures allowed.
        val request = bridgeContext?.getRequest()
        val scheme = request?.getParams()
        var duration: Long = 30 * 1000 // 默认超时时间
        var text: String? = null
        var disableGesture = false
        var enableMask = false
        if (scheme is JSONObject) {
            duration = scheme.optLong("loadingDuration", duration)
            text = scheme.optString("text")
            disableGesture = scheme.optBoolean("disableGesture")
        }
        // A missing or non-positive loadingDuration falls back to 30 000 ms; for example,
        // loadingDuration -5 gives 30 s.
        if (duration <= 0) {
            duration = 30 * 1000 // 默认超时时间为30s
        }
        val containerProvider = bridgeContext?.getService(ContextProviderFactory::class.java)
        val hostView = containerProvider?.provideInstance(BulletHostView::class.java) ?: return false
        // Loading is shown only on a host view that has finished loading; otherwise false is
        // returned.
        if (!hostView.isLoaded()) {
            return false
        }
        val loading = (hostView as? DefaultBulletRootContainer)?.loadingView
        if (loading !is CommonLoadingView) {
            return false
        }
        loadingView = loading

        // When the loading view is already visible, shouldInterceptorHide is set before scheduling
        // again. Otherwise the view is scheduled with its flag left as it is.
        if (loading.isLoadingShowing) {
            loading.shouldInterceptorHide = true
            loading.scheduleShow(duration)
        } else {
            loading.scheduleShow(duration)
        }
        if (text != null) {
            loading.setLoadingText(text)
        }
        // The mask covers the status bar plus a 44 dp title bar only when the schema's title bar
        // param is true; otherwise 0 is passed. enableMask is set only in this branch, so without
        // disableGesture no mask is applied.
        if (disableGesture) {
            // 开启后会将状态栏+原生导航栏高度覆盖，将状态栏+原生导航栏遮住
            val bulletContainer = containerProvider?.provideInstance(IBulletContainer::class.java)
            val uiSettings = bulletContainer?.bulletContext?.schemaModelUnion?.uiModel
            if (uiSettings is BulletUiModel) {
                enableMask = uiSettings.titleBarParam?.boolValue ?: false
            }
            val statusBarHeight = ScreenUtils.getStatusBarHeight()
            val titleBarHeight = ResourceUtils.getDP(44)
            loading.setLoadingMaskView(if (enableMask) statusBarHeight + titleBarHeight else 0)
        }

        return true
    }
}
