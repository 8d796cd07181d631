/*
 * Shows the app's About screen: the version line, links to legal documents, an update check and a
 * hidden debug panel. onCreate inflates the layout, then initView wires click handlers onto lazily
 * found views. A tap on the version item runs checkForUpdate on the logic pool. That call either
 * installs a downloaded package or registers one UpdateListener, and the shared BooleanRef blocks
 * a second registration until the dialog choice comes back or the check fails. Five logo taps
 * within one second fill a timestamp buffer and reveal the copyable debug panel.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.about

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.TextView
import com.bytedance.ad.deliver.universal.ui.toast.DialogHelper
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.ToastHelper
import com.bytedance.lifeservice.crm.update.service.IUpdateService
import com.bytedance.lifeservice.crm.utils.ClipboardUtil
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.update.UpdateListener
import kotlin.jvm.internal.Ref

class AboutAppActivity : LsActivity() {

    private val tag = AboutAppActivity::class.java.simpleName
    /**
     * Number of logo taps tracked, which is also how many taps reveal the debug panel.
     */
    private val clickBufferSize = 5
    /**
     * All tracked taps must fall within this many milliseconds, measured back from the newest tap.
     */
    private val clickWindowMillis = 1000
    /**
     * Tap timestamps with the oldest at index 0. Zero entries fail the window test once uptime
     * exceeds the window, so the panel needs five real taps. showDebugInfo replaces the array
     * after each reveal.
     */
    private var clickTimes: LongArray = LongArray(clickBufferSize)
    /**
     * Shared with checkForUpdate and its listener: true while a listener is registered, so
     * repeated taps don't stack listeners. It is cleared after a dialog choice or when the check
     * throws.
     */
    private val updateListenerNotRemoved = Ref.BooleanRef()
    /**
     * These lookups run on first access, so they must not be touched before setContentView; a
     * lookup made earlier would cache null.
     */
    private val tvVersionDesc by lazy { findViewById<android.widget.TextView>(R.id.tvVersionDesc) }
    private val tvNewVersionDesc by lazy { findViewById<android.widget.TextView>(R.id.tvNewVersionDesc) }
    private val ivBack by lazy { findViewById<android.view.View>(R.id.ivBack) }
    private val ivLogo by lazy { findViewById<android.view.View>(R.id.ivLogo) }
    private val itemUserTips by lazy { findViewById<android.view.View>(R.id.itemUserTips) }
    private val itemPrivacyProtocol by lazy { findViewById<android.view.View>(R.id.itemPrivacyProtocol) }
    private val itemThirdPartySDKList by lazy { findViewById<android.view.View>(R.id.itemThirdPartySDKList) }
    private val itemPermissionTips by lazy { findViewById<android.view.View>(R.id.itemPermissionTips) }
    private val itemPersonalInfoList by lazy { findViewById<android.view.View>(R.id.itemPersonalInfoList) }
    private val tvIPCRecord by lazy { findViewById<android.view.View>(R.id.tvIPCRecord) }
    private val itemVersionUpdate by lazy { findViewById<android.view.View>(R.id.itemVersionUpdate) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView, whose lazy view lookups need the inflated layout.
        setContentView(R.layout.activity_about_app)
        initView()
    }

    private fun initView() {
        tvVersionDesc.text = getString(
            R.string.account_version_desc_format,
            AppInfoManager.getVersionName()
        )
        ivBack.setOnClickListener { onBackPressed() }
        ivLogo.setOnClickListener { showDebugInfo() }
        // May be null, in which case the five document items do nothing when tapped.
        val accountDepend =
            ServiceManager.get().getService(IAccountDepend::class.java)
        itemUserTips.setOnClickListener {
            //用户协议
            accountDepend?.openSchema(
                this@AboutAppActivity,
                "https://static1.example/legal/98041bc2-bd25-43eb-9978-8b644cafe90b.html"
            )
        }
        itemPrivacyProtocol.setOnClickListener {
            //隐私政策
            accountDepend?.openSchema(
                this@AboutAppActivity,
                "https://static1.example/legal/e55ca744-6aba-4b21-b9cc-75ed4a0e0372.html"
            )
        }

        itemThirdPartySDKList.setOnClickListener {
            //第三方SDK目录
            accountDepend?.openSchema(
                this@AboutAppActivity,
                "https://static1.example/legal/61553b64-fc95-4198-9fd7-ba7c5afae306.html"
            )

        }

        itemPermissionTips.setOnClickListener {
            //权限及使用说明
            accountDepend?.openSchema(
                this@AboutAppActivity,
                "https://static2.example/legal/618ed5da-0c3e-432e-acd0-0d4989e54a1c.html"
            )
        }

        itemPersonalInfoList.setOnClickListener {
            //个人信息采集清单
            accountDepend?.openSchema(
                this@AboutAppActivity,
                "https://static2.example/legal/dd54d174-4785-4791-a149-a7d3ac41ed92.html"
            )

        }

        // Opened through ContentStreamUtil rather than accountDepend, so it works even when the
        // account dependency is missing.
        tvIPCRecord.setOnClickListener {
            // ICP备案信息
            ContentStreamUtil.openUrl(this, "https://beian.miit.gov.cn")
        }
        itemVersionUpdate.setOnClickListener {
            // 版本更新
            // The update check runs on the logic pool, off the main thread. Any view changes it
            // makes are posted back to the main thread.
            LsThreadPool.postLogic {
                // Runs off the main thread, so checkForUpdate posts its view update back to main
                // itself.
                checkForUpdate(activity = this@AboutAppActivity, updateListenerNotRemoved)
            }
        }
    }

    /**
     * Returns without feedback when no update service is registered or no update is available.
     */
    private fun checkForUpdate(activity: Activity, updateListenerNotRemoved: Ref.BooleanRef) {
        val updateService =
            ServiceManager.get().getService(IUpdateService::class.java)
                ?: return
        if (updateService.isCanUpdate(false)) {
            // Posted to main because this method runs on the logic pool.
            LsThreadPool.postMain {
                tvNewVersionDesc.text =
                    activity.resources.getString(R.string.account_not_latest_plz_update)
            }
            try {
                // While a download is running, only a hint is shown, and the code then continues
                // to the listener check below.
                if (updateService.isUpdating()) {
                    ToastHelper.showToast(this, R.string.update_in_background_plz_wait_hint)
                } else {
                    //如果已有下载好的更新包，直接安装
                    try {
                        // A downloaded package skips the network check: the ready notice is
                        // cancelled, the install starts and the method returns. If this throws,
                        // the error is logged and a new check runs instead.
                        updateService.getUpdateReadyApk()?.apply {
                            updateService.cancelNotifyReady()
                            updateService.installApk(activity, this)
                            return
                        }
                    } catch (e: Exception) {
                        LsLog.error(tag, "onClick", e)
                    }
                }
                // A listener from an earlier tap is still pending, so nothing more is started.
                if (updateListenerNotRemoved.element) {
                    return
                }

                updateListenerNotRemoved.element = true

                // One-shot listener, meant to be detached after the first dialog choice.
                val onUpdateListener = object : UpdateListener {
                    override fun onUpdateDialogChoice(choice: Int) {
                        // A choice of -2 is logged as no update needed and -1 as a failure. A
                        // choice of 1 shows the update dialog only when the activity can host one.
                        // Other values just run the cleanup below.
                        when (choice) {
                            -2 -> {
                                LsLog.info("TryUpdate", "UpdateDialog no need Update")
                            }
                            -1 -> {
                                LsLog.error("TryUpdate", "UpdateDialog fail")
                            }
                            1 -> {
                                if (DialogHelper.canShowDialog(activity)) {
                                    updateService.setUpdateDialog(
                                        activity,
                                        2
                                    )
                                    updateService.showUpdateDialog(
                                        activity,
                                        1,
                                        false,
                                        "update",
                                        "download"
                                    )
                                }
                            }
                        }
                        // Removal is posted to main, but the flag is cleared at once on the
                        // callback's thread. A quick new tap can therefore register a new listener
                        // before the old one is removed.
                        LsThreadPool.postMain {
                            updateService.removeUpdateListener(this)
                        }
                        updateListenerNotRemoved.element = false
                    }

                    override fun onUpdateStateChanged(isUpdating: Boolean) {}
                    override fun onUpdateProgress(
                        currentProgress: Int,
                        totalProgress: Int,
                        isFinish: Boolean
                    ) {
                        // Only the total is logged; the current progress and the finish state are
                        // ignored.
                        Log.e(tag, "updateProgress: $totalProgress")
                    }

                    override fun onUpdateFinished(success: Boolean, isUpdated: Boolean) {}
                    override fun onETagReceived(
                        clickSource: Int,
                        eTag: String,
                        isActive: Boolean
                    ) {
                    }
                }
                // The result arrives later through onUpdateDialogChoice.
                updateService.checkUpdate(1, onUpdateListener, false)

            }catch (exception: Exception){
                // The flag is reset here so the next tap can try again after a failure.
                ToastHelper.showToast(this, activity.resources.getString(R.string.check_update_fail))
                updateListenerNotRemoved.element = false
                LsLog.error(tag, "UpdateCheckError!", exception)
            }
        }

    }


    /**
     * 显示调试信息
     */
    private fun showDebugInfo() {
        //System.arraycopy(fromArray,0,toArray,0,length)将某个数组的指定元素拷贝给另一个数组
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
        // The shift drops the oldest time and the newest goes last. For taps at 2000, 2200, 2400,
        // 2600 and 2900 ms, the check at 2900 tests 2000 >= 1900, which is true. If the first tap
        // had been at 1800, the test fails.
        clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
        //在clickWindowMillis 内进行五次点击，显示DebugInfo
        if (clickTimes[0] >= SystemClock.uptimeMillis() - clickWindowMillis) {
            val view = findViewById<TextView>(R.id.tv_debug_info)
            val bdTracker =
                com.bytedance.news.common.service.manager.ServiceManager.getService(IBdtrackerService::class.java)
            var map = mutableMapOf<String, String>()
            // Takes departmentId from the account service's user info when present, otherwise
            // AppInfoManager's user id.
            map["uid"] = (ServiceManager.get().getService(IAccountService::class.java)?.userInfo?.departmentId
                ?: AppInfoManager.getUserId())
            map["deviceId"] = bdTracker.deviceId
            map["updateVersionCode"] = AppInfoManager.getUpdateVersionCode().toString()
            map["channel"] = AppInfoManager.getChannel()
            val stringBuilder = StringBuilder()
            // mutableMapOf keeps insertion order, so the lines appear as uid, deviceId,
            // updateVersionCode, channel.
            for ((key, value) in map) {
                stringBuilder.append(key).append(":").append(value).append("\n")
            }
            view.setText(stringBuilder.toString())
            //点击复制信息，复制map信息
            view.setOnClickListener{

                // Copies the panel's current text, including the trailing newline after the last
                // entry.
                ToastHelper.showToast(this, "复制成功")
                ClipboardUtil.copyToClipboard(view.text.toString(), this)
            }
            view.visibility = View.VISIBLE
            // A fresh zeroed buffer means another reveal needs five new taps inside the window.
            clickTimes = LongArray(clickBufferSize)
        }
    }

    /**
     * Declares no members.
     */
    companion object
}
