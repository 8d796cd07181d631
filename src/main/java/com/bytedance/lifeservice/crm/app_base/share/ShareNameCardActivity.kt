/*
 * Shows a business-card image named by the launching intent's "url" query parameter and lets the
 * user save it to the album or pass it to the share SDK. onCreate inflates the layout and calls
 * the share SDK entry with the application and InitShareSdkTask's config. setupViews then stores
 * the url, loads the image and wires each button to a companion handler. The handlers take the
 * activity as a parameter and read its private url, trackEvent and buildPanelContent, so every
 * save or share uses whatever url loadCardImage stored, null included. onStop is routed through
 * forceDrawOnStop, so the base onStop runs before the optional pre-draw dispatch.
 */
package com.bytedance.lifeservice.crm.app_base.share

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.lifeservice.crm.app_base.R
import com.bytedance.lifeservice.crm.app_base.ability.tracker.EventSender
import com.bytedance.lifeservice.crm.app_base.inittask.share.InitShareSdkTask
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.uikit.DialogHelper
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.b.ImageSaveHelper
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.ug.sdk.share.api.entity.ShareContent
import com.bytedance.ug.sdk.share.api.entity.ShareContentType
import com.bytedance.ug.sdk.share.api.entity.ShareStrategy
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType
import com.bytedance.android.ktx.dimens.dip
import com.bytedance.ug.sdk.share.ShareSdk
import com.bytedance.ug.sdk.share.api.panel.content.PanelContent2
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.ugc.aweme.utils.AppSettingsUtils

/**
 * 名片分享Activity
 */
class ShareNameCardActivity : LsActivity() {

    companion object {
        private fun onBackClick(activity: ShareNameCardActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * Logs the click, then asks PermissionManager2 for STORAGE. Only a PERMITTED result saves
         * activity.url through ImageSaveHelper; any other status shows the dialog that leads to
         * app settings. The save starts inside the callback, because the result may arrive only
         * after the user answers a system prompt.
         */
        private fun onSaveClick(activity: ShareNameCardActivity, view: View) {
            val eventName = "card_picture_toalbum_click"
            activity.trackEvent(eventName)
            val permissionCallback = object : PermissionCallback {
                override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                    if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                        ImageSaveHelper.saveImage(
                            false,
                            false,
                            activity.url,
                            object : ImageSaveHelper.ImageSaveCallback {
                                override fun onSuccess() {
                                    // Dismissing the loading indicator is posted to the main
                                    // thread, so it runs there whichever thread ImageSaveHelper
                                    // calls back on.
                                    LsThreadPool.postMain { ToastHelper.dismissLoading() }
                                    ToastHelper.showSuccess(
                                        activity,
                                        activity.getString(R.string.save_to_album_success)
                                    )
                                }

                                override fun onFailure() {
                                    LsThreadPool.postMain { ToastHelper.dismissLoading() }
                                    ToastHelper.showError(
                                        activity,
                                        activity.getString(R.string.save_to_album_fail)
                                    )
                                }
                            })
                    } else {
                        activity.showPermissionDialog()
                    }
                }
            }
            PermissionManager2.checkAndRequest(activity, PermissionParam.Permission.STORAGE, permissionCallback, true)
        }

        private fun onShareToPyqClick(activity: ShareNameCardActivity, view: View) {
            activity.trackEvent("card_picture_tofrendscircle_click")
            // Each click builds a fresh image ShareContent on the WX_TIMELINE channel with its own
            // ShareEventCallback instance. A null url is passed on unchanged as the image url.
            val content: ShareContent = ShareContent.Builder()
                .setChannelType(ShareChannelType.WX_TIMELINE)
                .setShareContentType(ShareContentType.IMAGE)
                .setEventCallback(ShareEventCallback())
                .setImageUrl(activity.url)
                .build()
            ShareSdk.showPanel(
                activity.buildPanelContent(
                    activity,
                    content
                )
            )
        }

        private fun onShareToSystemClick(activity: ShareNameCardActivity, view: View) {
            activity.trackEvent("card_picture_tosystemshare_click")
            // Differs from the other share path only in using the SYSTEM channel, the
            // SHARE_WITH_COMPONENT strategy and an image system share type.
            val content: ShareContent = ShareContent.Builder()
                .setChannelType(ShareChannelType.SYSTEM)
                .setShareStrategy(ShareStrategy.SHARE_WITH_COMPONENT)
                .setShareContentType(ShareContentType.IMAGE)
                .setSystemShareType(ShareContentType.IMAGE)
                .setEventCallback(ShareEventCallback())
                .setImageUrl(activity.url)
                .build()
            val panelContent = activity.buildPanelContent(activity, content)
            Log.i("ShareSdk", "setupSystemShare")
            ShareSdk.showPanel(panelContent)
        }

        /**
         * 执行 onStop 后，若已记录 Context，则主动派发一次 PreDraw
         */
        fun forceDrawOnStop(activity: ShareNameCardActivity) {
            // super.onStop can only be called from inside the class, so it goes through
            // invokeSuperBaseOnStop and runs before the pre-draw step. The pre-draw step also
            // needs API 21 or newer.
            activity.invokeSuperBaseOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ) {
                // Any Throwable from reaching the decor view or dispatching pre-draw is swallowed,
                // so this step cannot make onStop fail.
                try {
                    val decorView = activity.window.decorView
                    val vto = decorView.viewTreeObserver
                    vto.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignore
                }

            }
        }
    }

    /**
     * Only loadCardImage assigns this. It stays null when the intent has no data or no url
     * parameter, and the save and share handlers still read it in that case.
     */
    private var url: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.share.ShareNameCardActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_name_card)
        // This runs with the application and InitShareSdkTask's share config before setupViews, so
        // it has already run when any share button can be tapped.
        com.bytedance.ug.sdk.share.a_2.a(
            application,
            InitShareSdkTask.getShareConfig()
        )
        setupViews()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.share.ShareNameCardActivity", "onCreate", false)
    }

    /**
     * setContentView must have run first, because every step here looks up views by id.
     */
    private fun setupViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackClick(this, it)
        }
        loadCardImage()
        adjustLayout()
        setupSaveButton()
        setupPyqButton()
        setupSystemShareButton()
    }

    private fun loadCardImage() {
        val data = intent.data
        this.url = data?.getQueryParameter("url")
        // Without a url, imgCard gets no image, but the buttons below are still wired.
        val url = this.url ?: return
        findViewById<SimpleDraweeView>(R.id.imgCard).setImageURI(url)
    }

    private fun setupSaveButton() {
        findViewById<TextView>(R.id.itemSave).setOnClickListener {
            onSaveClick(this, it)
        }
    }

    /**
     * Shown when storage permission is not granted. The confirm action opens this app's settings
     * page so the user can grant the permission there, and cancel does nothing.
     */
    private fun showPermissionDialog() {
        DialogHelper.createConfirmDialog(
            this,
            getString(R.string.permission_request),
            getString(R.string.permission_storage_save_to_album_tips),
            "确定",
            { AppSettingsUtils.openAppSettings(this) },
            "取消",
            {}, false
        )
    }

    private fun setupPyqButton() {
        findViewById<TextView>(R.id.itemPyq).setOnClickListener {
            onShareToPyqClick(this, it)
        }
    }

    /**
     * Hides layoutItemPyq and both side spaces, and shows midSpace as a spacer 100dp wide and 1dp
     * high. The new LinearLayout.LayoutParams replace the params midSpace had from the layout
     * file, so any margins or weight set there are dropped.
     */
    private fun adjustLayout() {
        findViewById<FrameLayout>(R.id.layoutItemPyq).visibility = View.GONE
        findViewById<Space>(R.id.leftSpace).visibility = View.GONE
        findViewById<Space>(R.id.rightSpace).visibility = View.GONE

        findViewById<Space>(R.id.midSpace).visibility = View.VISIBLE
        findViewById<Space>(R.id.midSpace).layoutParams = LinearLayout.LayoutParams(
            100.dip,
            1.dip
        )
    }

    private fun setupSystemShareButton() {
        findViewById<TextView>(R.id.itemSys).setOnClickListener {
            onShareToSystemClick(this, it)
        }
    }

    /**
     * Every call site passes the same activity the handler received; here it is widened to
     * Activity for the builder. The panel has an empty title and setShowDirectly(true).
     */
    private fun buildPanelContent(
        activity: ShareNameCardActivity,
        content: ShareContent,
    ): PanelContent2 {
        val activity2: Activity = activity
        return PanelContent2.PanelContentBuilder(activity2)
            .setTitle("")
            .setShareContent(content)
            .setShowDirectly(true)
            .build()
    }

    /**
     * 上报发生
     */
    private fun trackEvent(eventName: String) {
        EventSender.createEvent(eventName).putParam("page_name", "生成图片").send()
    }

    val viewCache13: MutableMap<Int, View> = LinkedHashMap()
    /**
     * getOrPut caches only views that are found. When findViewById returns null, the lambda
     * returns null from findViewCached before anything is stored, so that id is looked up again on
     * the next call.
     */
    fun findViewCached(id: Int): View? {
        return viewCache13.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
    /**
     * Exposes super.onStop to forceDrawOnStop in the companion.
     */
    fun invokeSuperBaseOnStop() {
        super.onStop()
    }
    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.share.ShareNameCardActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.share.ShareNameCardActivity", "onResume", false)
    }
    override fun onStart() {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.share.ShareNameCardActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.share.ShareNameCardActivity", "onStart", false)
    }
    /**
     * super.onStop is not called here but inside forceDrawOnStop. If that call were removed,
     * Android would throw for the missing super call.
     */
    override fun onStop() {
        forceDrawOnStop(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.app_base.share.ShareNameCardActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
