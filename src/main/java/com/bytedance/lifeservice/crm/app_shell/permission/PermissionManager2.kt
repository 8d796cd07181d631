/*
 * Routes runtime permission checks and requests for the app. A system request launches
 * GetPermissionActivity with the permission list and waits for its result through a broadcast
 * receiver, optionally showing a hint popup meanwhile. checkAndRequest chooses between an
 * immediate result, a system request and a detour to a settings screen. A detour stores the
 * permission and listener in object-level fields and observes the caller's lifecycle, so a pause
 * followed by a resume triggers a recheck. Permissions that were asked for are persisted through
 * SystemPermissionDao, which lets later checks tell a first request from a repeated one; the
 * pending fields hold one detour at a time, and a newer detour replaces them.
 */
package com.bytedance.lifeservice.crm.app_shell.permission

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.app_shell.R
import com.bytedance.lifeservice.crm.dao.DaoRegistry
import com.bytedance.lifeservice.crm.dao.SystemPermissionDao
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.PermissionParam.PermissionStatus.PERMITTED
import com.bytedance.lifeservice.crm.model.PermissionParam.PermissionStatus.REJECTED
import com.bytedance.lifeservice.crm.model.PermissionParam.PermissionStatus.UNDETERMINED
import com.bytedance.lifeservice.crm.model.permission.PermissionModel2
import com.bytedance.lifeservice.crm.uikit.AlertDialogHelper
import com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity
import com.bytedance.lifeservice.crm.uikit.permission.PermissionHintPopup
import com.bytedance.lifeservice.crm.utils.PermissionIntentProvider
import com.bytedance.lifeservice.crm.utils.PermissionUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer

object PermissionManager2 {

  /**
   * Used as the log tag by the LsLog calls below.
   */
  val TAG = PermissionManager2::class.java.simpleName

  /**
   * 请求系统权限
   */
  fun requestPermissions(
    context: Context, permissions: List<String>, listener: PermissionCallback
  ) {
    // The popup exists only for an Activity that is not finishing; otherwise it stays null and the
    // receiver's popup?. call does nothing.
    var popup: PermissionHintPopup? = null
    if (context is Activity && !context.isFinishing) {
      popup = PermissionHintPopup(context)
      // Uses list equality, so content and order must match a group exactly; a list that matches
      // no group still creates the popup but shows no hint.
      when {
        permissions == PermissionParam.Permission.STORAGE.permissionList
            || permissions == PermissionParam.Permission.EXTERNAL_STORAGE.permissionList
            || permissions == PermissionParam.Permission.PHOTOALBUM.permissionList
            || permissions == PermissionParam.Permission.VERSION_CODES_TIRAMISU_ALBUM.permissionList
            || permissions == PermissionParam.Permission.VERSION_CODES_UPSIDE_DOWN_CAKE_ALBUM.permissionList -> {
          popup.showAlbumHint()
        }
        permissions == PermissionParam.Permission.CAMERA.permissionList -> {
          popup.showCameraHint()
        }
        permissions == PermissionParam.Permission.LOCATION.permissionList -> {
          popup.showLocationHint()
        }
        permissions == PermissionParam.Permission.AUDIO.permissionList -> {
          popup.showAudioHint()
        }
      }
    }

    // Handles the first matching result; it records the asked permissions before reporting, so a
    // later isPermissionRecorded call from the listener already sees them.
    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        recordPermissions(permissions)
        popup?.restoreAlphaAndDismiss()
        // A null intent is reported as REJECTED and returns before the unregister step below.
        if (intent == null) {
          listener.onResult(REJECTED)
          return
        }
        val pListener = listener
        // Unregistering here makes this receiver report one result only.
        context?.unregisterReceiver(this)
        // The permission_denied action registered in the filter falls into else and is reported as
        // UNDETERMINED.
        when (intent.action) {
          "GetPermissionActivity.permission_granted" -> {
            pListener.onResult(PERMITTED)
          }
          "GetPermissionActivity.permission_rejected" -> {
            pListener.onResult(REJECTED)
          }
          else -> {
            pListener.onResult(UNDETERMINED)
          }
        }
      }
    }
    val filter = IntentFilter()
    filter.addAction("GetPermissionActivity.permission_denied")
    filter.addAction("GetPermissionActivity.permission_granted")
    filter.addAction("GetPermissionActivity.permission_rejected")
    // Registered before the activity starts, so a result broadcast sent early is not missed.
    registerReceiverSafely(context, broadcastReceiver, filter)
    val intent = Intent(context, GetPermissionActivity::class.java)
    // The list travels as a String array under the extra key permissions.
    intent.putExtra("permissions", permissions.toTypedArray())
    context.startActivity(intent)
  }

  /**
   * 校验是否拥有最小化权限
   */
  fun hasPermission(context: Context, permission: PermissionParam.Permission): Boolean {
    // Notifications are judged only by whether they are enabled, not by their permission list.
    if (permission == PermissionParam.Permission.NOTIFICATION) {
      return PermissionUtils.areNotificationsEnabled2(context)
    }
    // Location also needs the system location service switched on; the grants alone are not
    // enough.
    if (permission == PermissionParam.Permission.LOCATION) {
      if (!PermissionUtils.isLocationEnabled(context)) {
        return false
      }
    }
    return PermissionUtils.hasPermissions(context, permission.permissionList)
  }

  /**
   * 校验并尝试请求权限
   * @param shouldRequest 是否要请求权限
   * @param rejectAsUndetermined 是否将拒绝按钮回调定义为未决定
   * @param directToSettingsPage 权限被拒绝时是否跳转到设置页
   *
   */
  fun checkAndRequest(
    context: Context, permission: PermissionParam.Permission, listener: PermissionCallback,
    shouldRequest: Boolean = false,
    rejectAsUndetermined: Boolean = false,
    directToSettingsPage: Boolean = false,
    enforceDirectToSettingsPage: Boolean = false
  ) {
    // Skips every check and opens the screen that matches the permission; the result comes later
    // through the lifecycle recheck.
    if (enforceDirectToSettingsPage) {
      when (permission) {
        PermissionParam.Permission.NOTIFICATION -> {
          requestViaNotificationPage(context, permission, listener)
        }
        PermissionParam.Permission.LOCATION -> {
          requestViaLocationPage(context, permission, listener)
        }
        else -> {
          requestViaSettingsPage(context, permission, listener)
        }
      }
      return
    }

    // Either flag is enough to open the notification page; with neither flag set, a disabled state
    // is reported as REJECTED at once.
    if (permission == PermissionParam.Permission.NOTIFICATION) {
      if (PermissionUtils.areNotificationsEnabled2(context)) {
        listener.onResult(PERMITTED)
      } else if (directToSettingsPage || shouldRequest) {
        requestViaNotificationPage(context, permission, listener)
      } else {
        listener.onResult(REJECTED)
      }
      return
    }

    if (permission == PermissionParam.Permission.LOCATION) {
      if (!PermissionUtils.isLocationEnabled(context)) {
        // Both flags are required. requestViaLocationPage returns right after starting its screen,
        // so the grant check runs at once; if grants are missing, the app settings screen is also
        // started and the pending fields are set again with the same values.
        if (directToSettingsPage && shouldRequest) {
          requestViaLocationPage(context, permission, listener)
          if (!PermissionUtils.hasPermissions(context, permission.permissionList)) {
            requestViaSettingsPage(context, permission, listener)
          }
        } else {
          listener.onResult(REJECTED)
        }
        return
      }
    }

    // Read before the grant check so it reflects requests made before this call.
    val isRequested = isPermissionRecorded(permission)
    val permissions = permission.permissionList
    if (PermissionUtils.hasPermissions(context, permissions)) {
      listener.onResult(PERMITTED)
      return
    }
    // 是否需要弹出系统提示框
    var isNotAskAgain = false
    // Set only when PermissionUtils.shouldShowRationale is true and every permission in the group
    // was recorded earlier; on a first request the record is missing, so it stays false.
    if (PermissionUtils.shouldShowRationale(context, permissions) && isRequested) {
      isNotAskAgain = true
    }

    // 以前拒绝过去请求权限自动跳转设置页
    if (isNotAskAgain && directToSettingsPage) {
      requestViaSettingsPage(context, permission, listener)
      return
    }

    // Without shouldRequest, nothing is asked: REJECTED if isNotAskAgain, otherwise UNDETERMINED.
    if (shouldRequest) {
      requestPermissions(
          context, permission.permissionList, PermissionHelper(rejectAsUndetermined, isNotAskAgain, listener)
      )
    } else if (isNotAskAgain) {
      listener.onResult(REJECTED)
    } else {
      listener.onResult(UNDETERMINED)
    }
  }

  /**
   * 判断该权限组中的权限是否都已请求过
   */
  fun isPermissionRecorded(permission: PermissionParam.Permission): Boolean {
    // The !! throws if no SystemPermissionDao is registered, and the cast throws if its data is
    // not a PermissionModel2.
    val dao = DaoRegistry.INSTANCE.getDao(SystemPermissionDao::class.java)!! as SystemPermissionDao
    val model = dao.getData() as PermissionModel2
    // The null check runs before the empty check, so an empty group with no stored list still
    // returns false.
    val list = model.requestedPermissionList ?: return false
    val permissionList = permission.permissionList
    if (permissionList.isEmpty()) {
      return true
    }
    for (s in permissionList) {
      // Every permission in the group must appear in the stored list; one missing entry gives
      // false.
      if (list.indexOf(s) < 0) {
        return false
      }
    }
    return true
  }

  fun recordPermissions(permissionList: List<String>) {
    // An empty input skips both the DAO read and the write.
    if (permissionList.isEmpty()) {
      return
    }
    val dao = DaoRegistry.INSTANCE.getDao(SystemPermissionDao::class.java)!! as SystemPermissionDao
    val model = dao.getData() as PermissionModel2
    // Copies the stored list so new entries can be appended while order is kept and duplicates are
    // skipped; for example, stored [A] and input [A, B] give [A, B].
    val requestedPermissionList = model.requestedPermissionList?.toMutableList() ?: mutableListOf()
    val iterator = permissionList.iterator()
    while (iterator.hasNext()) {
      val item = iterator.next()
      if (requestedPermissionList.indexOf(item) < 0) {
        requestedPermissionList.add(item)
      }
    }
    model.requestedPermissionList = requestedPermissionList
    dao.setData(model)
  }

  /**
   * Wraps the caller's listener for checkAndRequest's system request and rewrites some rejections.
   */
  private class PermissionHelper(
    val rejectAsUndetermined: Boolean, // 是否将拒绝按钮回调定义为未决定
    val isNotAskAgain: Boolean, // 是否之前已经拒绝过
    val delegate: PermissionCallback
  ) : PermissionCallback {

    override fun onResult(status: PermissionParam.PermissionStatus) {
      // Example: rejectAsUndetermined true, REJECTED and isNotAskAgain false give UNDETERMINED;
      // with isNotAskAgain true the REJECTED passes through unchanged.
      if (rejectAsUndetermined && status == REJECTED && !isNotAskAgain) {
        delegate.onResult(UNDETERMINED)
      } else {
        delegate.onResult(status)
      }
    }
  }

  /**
   * Set by the requestVia* methods and used once by the lifecycle recheck, then cleared.
   */
  private var pendingPermission: PermissionParam.Permission? = null
  private var pendingListener: PermissionCallback? = null
  /**
   * Holds ON_PAUSE between leaving for a settings screen and coming back.
   */
  private var lastLifecycleEvent: Lifecycle.Event? = null
  private var observedLifecycle: Lifecycle? = null
  /**
   * Lazy creation keeps one observer instance, so removeObserver removes the same object that
   * addObserver added.
   */
  private val lifecycleObserverLazy: Lazy<LifecycleObserver> = lazy {
    object : GenericLifecycleObserver {
      override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
      ) {
        handleLifecycleEvent(event)
      }
    }
  }
  private val lifecycleObserver
    get() = lifecycleObserverLazy.value

  private fun handleLifecycleEvent(event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_RESUME -> {
        // A resume without a preceding pause, such as the catch-up events sent when the observer
        // is added to a resumed owner, is only recorded.
        if (lastLifecycleEvent != Lifecycle.Event.ON_PAUSE) {
          lastLifecycleEvent = event
          return
        } else {
          // 从设置页返回后重新校验权限
          lastLifecycleEvent = null
          // The observer is removed before the recheck, so it fires once per detour.
          observedLifecycle?.removeObserver(lifecycleObserver)
          val permission = pendingPermission
          val listener = pendingListener
          if (listener != null && permission != null) {
            val app = AppContextManager.getApplicationContext()
            // The recheck uses the application context and default flags, so it cannot request
            // again or open another screen; it reports PERMITTED, REJECTED or UNDETERMINED.
            checkAndRequest(app, permission, listener)
          }
          observedLifecycle = null
          pendingPermission = null
          pendingListener = null
        }
      }
      Lifecycle.Event.ON_PAUSE -> {
        lastLifecycleEvent = event
      }
      else -> {
        // ignore other events
        return
      }
    }
  }

  fun requestViaSettingsPage(
    context: Context, permission: PermissionParam.Permission, listener: PermissionCallback
  ) {
    // The context must be a LifecycleOwner, or this cast throws before any screen opens.
    val lifecycleOwner = context as LifecycleOwner
    observedLifecycle = lifecycleOwner.lifecycle
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    pendingListener = listener
    pendingPermission = permission
    context.startActivity(PermissionIntentProvider.settingsIntent(context))
  }

  private fun requestViaNotificationPage(
    context: Context, permission: PermissionParam.Permission, listener: PermissionCallback
  ) {
    val lifecycleOwner = context as LifecycleOwner
    observedLifecycle = lifecycleOwner.lifecycle
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    pendingListener = listener
    pendingPermission = permission
    context.startActivity(PermissionIntentProvider.notificationIntent(context))
  }

  private fun requestViaLocationPage(
    context: Context, permission: PermissionParam.Permission, listener: PermissionCallback
  ) {
    val lifecycleOwner = context as LifecycleOwner
    observedLifecycle = lifecycleOwner.lifecycle
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    pendingListener = listener
    pendingPermission = permission
    context.startActivity(PermissionIntentProvider.locationIntent(context))
  }

  /**
   * @param activity Activity 上下文
   * @param permission PermissionParam.Permission 权限枚举
   * @param permissionName String 对话框显示的名称字符串
   * @param successBlock (() -> Unit) 权限被允许之后执行
   * @param cancelBlock (() -> Unit)? 权限被拒绝时的操作(可选)
   */
  fun requestPermissionWithCallbacks(
    activity: Activity,
    permission: PermissionParam.Permission,
    permissionName: String,
    successBlock: () -> Unit,
    cancelBlock: (() -> Unit)?
  ) {
    // Requests once; any result other than PERMITTED goes to the rationale-dialog path in
    // RetryPermissionListener.
    val listener = RetryPermissionListener(successBlock, activity, permission, permissionName, cancelBlock)
    requestPermissions(activity, permission.permissionList, listener)
  }

  private fun showRationaleDialogIfNeeded(
    activity: Activity,
    permission: PermissionParam.Permission,
    permissionName: String,
    successBlock: () -> Unit,
    cancelBlock: (() -> Unit)?
  ) {
    // When shouldShowRationale is true, a dialog offers settings; otherwise cancelBlock runs at
    // once.
    val isNeverAskAgain = PermissionUtils.shouldShowRationale(activity, permission.permissionList)
    if (isNeverAskAgain) {
      AlertDialogHelper.showAlert(activity, null, permissionName, "确认", DialogInterface.OnClickListener { dialog, _ ->
        // 前往系统设置，授权之后 resume
        checkAndRequest(activity, permission, object : PermissionCallback {
          override fun onResult(status: PermissionParam.PermissionStatus) {
            if (status == PERMITTED) {
              successBlock()
              LsLog.debug(TAG, "won't reach here")
            } else {
              cancelBlock?.invoke()
              LsLog.debug(TAG, "request permission ${permission.permissionList} denied directly")
            }
          }

        }, shouldRequest = true, rejectAsUndetermined = false, directToSettingsPage = true, enforceDirectToSettingsPage = true)
        // The dialog closes right after the screen starts, before any result is known.
        dialog.dismiss()
      }, "取消", DialogInterface.OnClickListener { dialog, _ ->
        cancelBlock?.invoke()
        dialog.dismiss()
      })
    } else {
      LsLog.debug(TAG, "isNotAskAgain $isNeverAskAgain")
      cancelBlock?.invoke()
    }
  }

  private class RetryPermissionListener(
    val successBlock: () -> Unit,
    val activity: Activity,
    val permission: PermissionParam.Permission,
    val permissionName: String,
    val cancelBlock: (() -> Unit)?
  ) : PermissionCallback {

    override fun onResult(status: PermissionParam.PermissionStatus) {
      if (status == PERMITTED) {
        successBlock()
      } else {
        // The dialog text is R.string.permission_multi_tip formatted with permissionName.
        showRationaleDialogIfNeeded(activity, permission, ResourceUtils.getFormattedString(R.string.permission_multi_tip, permissionName), successBlock, cancelBlock)
      }
    }
  }

  private fun registerReceiverSafely(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? {
    try {
      // From API 33 the receiver is registered as not exported, so only broadcasts from inside the
      // app reach it.
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
      } else {
        context.registerReceiver(receiver, filter)
      }
    } catch (e: Exception) {
      // 防崩溃
      if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
        // The fallback is used only when fixedOpen is true; otherwise the exception reaches
        // requestPermissions' caller before the activity starts.
        return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter)
      } else {
        throw e
      }
    }
  }


}
