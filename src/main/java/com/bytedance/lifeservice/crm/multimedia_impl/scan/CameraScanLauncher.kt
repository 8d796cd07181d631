/*
 * Starts a QR scan after checking the camera permission, and routes each outcome back to the
 * caller's ScanCallback. The two permission-checking entry points ask ILsMultimediaDepend for
 * CAMERA. On a grant, the legacy QrCodeScanActivity is used when the scan config equals "v1";
 * otherwise the ILsQRCodeService scanner is used. On a refusal, onScanResult(false, "no
 * permission") is reported. The nested adapter classes translate each scanner's own callback shape
 * into ScanCallback calls. The rationale dialog helpers are reached only from
 * ScanPermissionListener, and only when its context is an Activity.
 */
package com.bytedance.lifeservice.crm.multimedia_impl.scan

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.account_api.IAccountDepend
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.multimedia_api.ILsMultimediaDepend
import com.bytedance.lifeservice.crm.multimedia_api.ScanCallback
import com.bytedance.lifeservice.crm.multimedia_impl.PermissionDialogHelper
import com.bytedance.lifeservice.crm.multimedia_impl.R
import com.bytedance.lifeservice.crm.multimedia_impl.scan.base.QrCodeScanActivity
import com.bytedance.lifeservice.crm.qrcode_api.ILsQRCodeService
import com.bytedance.lifeservice.crm.qrcode_api.api.LsQRCodeSetting
import com.bytedance.lifeservice.crm.qrcode_api.api.QrCodeEvents
import com.bytedance.lifeservice.crm.qrcode_api.api.ResultCallback
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object CameraScanLauncher {

    /**
     * 扫码
     */
    fun startCameraScan(context: Context, bundle: Bundle?, scanCallback: ScanCallback) {
        // The listener holds context, callback and bundle until the permission result arrives, so
        // the scan starts later from its onResult rather than from this call.
        ServiceManager.get().getService(ILsMultimediaDepend::class.java).checkPermission(context, PermissionParam.Permission.CAMERA, ScanPermissionListener(context, scanCallback, bundle), true)
    }

    /**
     * 扫码
     */
    fun startCameraScanWithFlag(context: Context, flag: Boolean, scanCallback: ScanCallback) {
        // Follows the same flow as startCameraScan, but the flag is carried to
        // startQrScanWithFlag, and a refusal shows a toast instead of a rationale dialog.
        ServiceManager.get().getService(ILsMultimediaDepend::class.java).checkPermission(context, PermissionParam.Permission.CAMERA, ScanPermissionFallbackListener(context, scanCallback, flag), true)
    }

    fun startQrScan(context: Context, bundle: Bundle?, scanCallback: ScanCallback) {
        // No permission check happens here; the listeners call this only after a PERMITTED result.
        ServiceManager.get().getService(ILsQRCodeService::class.java).startScanActivity(context, bundle, ScanStringCallback(scanCallback))
    }

    fun startQrScanWithFlag(context: Context, flag: Boolean, scanCallback: ScanCallback) {
        // Wrapped in NullableScanStringCallback, which guards every call with ?. even though this
        // parameter is non-null.
        ServiceManager.get().getService(ILsQRCodeService::class.java).startScanActivity(context, flag, NullableScanStringCallback(scanCallback))
    }

    @Deprecated("old api of qrcode")
    fun startLegacyScan(context: Context, scanCallback: ScanCallback) {
        // The legacy activity reports through its own ScanCallback interface, which
        // LegacyScanResultAdapter maps onto the caller's callback.
        QrCodeScanActivity.startScan(context, LegacyScanResultAdapter(scanCallback))
    }

    /**
     * 弹出权限解释的弹框
     */
    private fun showPermissionRationale(activity: Activity, permissionParam: PermissionParam.Permission, message: String, confirmText: String, cancelText: String) {
        // Confirm re-requests the permission through onRationaleConfirmed, and cancel only closes
        // the dialog; the title comes from R.string.permission_request.
        PermissionDialogHelper.instance.showPermissionDialog(
            activity,
            permissionParam.permissionList,
            activity.resources.getString(R.string.permission_request),
            message,
            confirmText,
            { dialog, which -> onRationaleConfirmed(activity, permissionParam, dialog, which) },
            cancelText,
            { dialog, which -> onRationaleDismissed(dialog, which) },
            false
        )
    }

    /**
     * 用户点击“确认”后：再次请求权限。
     */
    private fun onRationaleConfirmed(activity: Activity, permissionParam: PermissionParam.Permission, dialog: DialogInterface, which: Int) {
        // Passes the flags true, true, false instead of the single true used by the entry points.
        // The result is ignored, so a grant here does not start a scan by itself.
        ServiceManager.get().getService(ILsMultimediaDepend::class.java)?.checkPermission(activity, permissionParam, object : PermissionCallback {
            override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                // 无需处理结果
            }
        }, true, true, false)
        // Closes the dialog right after the re-request is issued, without waiting for its outcome.
        dialog.dismiss()
    }

    /**
     * 用户点击“取消”：直接关闭弹框
     */
    private fun onRationaleDismissed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    class ScanPermissionListener(private val context: Context,
                                 private val scanCallback: ScanCallback,
                                 private val bundle: Bundle?) : PermissionCallback {
        override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
            if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                // The config is read on every grant. Only the exact string "v1" picks the legacy
                // activity; any other value, including null, goes to the QR service.
                if ("v1" == SettingsManager.obtain(LsQRCodeSetting::class.java).getQRCodeScanConfig()) {
                    startLegacyScan(context, scanCallback)
                } else {
                    startQrScan(context, bundle, scanCallback)
                }
                // Logs the enter event for either scanner choice, with enter_from fixed to
                // homepage, after the scan has been launched.
                ServiceManager.get().getService(IAccountDepend::class.java)
                    .onEvent(QrCodeEvents.ScanEvents.getEnterEvent(), ParamsBuilder().put("enter_from", "homepage"), true)
            } else {
                // The rationale dialog needs an Activity. With any other context, only the failure
                // callback and the error event happen.
                if (context is Activity) {
                    showPermissionRationale(context, PermissionParam.Permission.CAMERA, ResourceUtils.getString2(R.string.permission_camera_tip), ResourceUtils.getString2(R.string.confirm), ResourceUtils.getString2(R.string.cancel))
                }
                // The failure is reported at once, while the rationale dialog may still be on
                // screen.
                scanCallback.onScanResult(false, "no permission")
                // The error event carries an empty url and the current time in milliseconds.
                ServiceManager.get().getService(IAccountDepend::class.java)
                    .onEvent(QrCodeEvents.ScanEvents.getErrorEvent(), ParamsBuilder()
                        .put("error_code", QrCodeEvents.ErrorCodes.getErrorCode())
                        .put("url", "")
                        .put("timestamp", System.currentTimeMillis()), true)
            }
        }
    }

    class ScanPermissionFallbackListener(private val context: Context,
                                         private val scanCallback: ScanCallback,
                                         private val flag: Boolean) : PermissionCallback {
        override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
            if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                if ("v1" == SettingsManager.obtain(LsQRCodeSetting::class.java).getQRCodeScanConfig()) {
                    startLegacyScan(context, scanCallback)
                } else {
                    startQrScanWithFlag(context, flag, scanCallback)
                }
            } else {
                // The toast is shown on the application context, while its text is resolved from
                // the caller's context.
                DmtToast.makeNeutralToast(AppContextManager.getApplicationContext(), context.getString(R.string.permission_need_scan)).show()
                scanCallback.onScanResult(false, "no permission")
            }
        }
    }

    /**
     * Scanned text is forwarded to onScanError, and failures pass their flag and message through
     * unchanged to onScanResult.
     */
    class LegacyScanResultAdapter(private val scanCallback: ScanCallback) : QrCodeScanActivity.ScanCallback {
        override fun onScanned(result: String) {
            scanCallback.onScanError(result)
        }

        override fun onScanFailed(flag: Boolean, failMessage: String) {
            scanCallback.onScanResult(flag, failMessage)
        }
    }

    class ScanStringCallback(private val scanCallback: ScanCallback) : ResultCallback<String> {
        override fun onResult(data: String?) {
            // TextUtils.isEmpty treats null and "" alike, so !! is reached only with a non-empty
            // string. For example, data "" or null yields onScanResult(false, "result is empty").
            if (!TextUtils.isEmpty(data)) {
                scanCallback.onScanError(data!!)
            } else {
                scanCallback.onScanResult(false, "result is empty")
            }
        }
    }

    /**
     * Uses the same mapping as ScanStringCallback, but every call is skipped when scanCallback is
     * null.
     */
    class NullableScanStringCallback(private val scanCallback: ScanCallback?) : ResultCallback<String> {
        override fun onResult(data: String?) {
            if (!TextUtils.isEmpty(data)) {
                scanCallback?.onScanError(data!!)
            } else {
                scanCallback?.onScanResult(false, "result is empty")
            }
        }
    }

}
