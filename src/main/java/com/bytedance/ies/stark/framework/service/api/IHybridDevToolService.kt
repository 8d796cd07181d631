/*
 * Declares the contract of the developer-tool service. It covers switches for the service, the
 * tool and its floating view, and key-value stores for config, app info and session data. It also
 * covers dispatching schema URLs to registered handlers, panel and activity control, and helpers
 * that post work to background, IO or UI threads. Only signatures appear here, so how these calls
 * relate is left to implementations.
 */
package com.bytedance.ies.stark.framework.service.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.bytedance.ies.stark.framework.ISchemaHandler
import com.bytedance.ies.stark.framework.ui.action.IAction

interface IHybridDevToolService {
  fun setStarkServiceEnabled(enabled: Boolean)

  fun isStarkServiceEnabled(): Boolean

  fun getApplication(): Application?

  fun getDid(): String?

  fun getAid(): String?

  fun setApplication(context: Context)

  fun getHybridDevToolVersion(): String

  fun setStarkEnabled(enabled: Boolean)

  fun isStarkEnabled(): Boolean

  fun setStarkFloatingViewEnabled(enabled: Boolean)

  fun isStarkFloatingViewEnabled(): Boolean

  fun showStarkFloatingView()

  fun hideStarkFloatingView()

  fun setHDTConfig(key: String, value: Any?)

  /**
   * The caller passes the expected class and a fallback, but the result stays nullable, so callers
   * must handle null even with a non-null defValue.
   */
  fun <T> getHDTConfig(key: String, clazz: Class<T>, defValue: T?): T?

  fun setAppInfo(key: String, value: String)

  fun setAppInfo(appInfo: Map<String, String>)

  fun handleSchema(url: String?): Boolean

  fun canHandleSchema(url: String?): Boolean

  fun addSchemaHandler(schemaHandler: ISchemaHandler)

  fun open(activity: Activity?)

  fun open(): Boolean

  fun close(activity: Activity?): Boolean

  fun close(): Boolean

  fun execute(task: () -> Unit)

  fun executeIO(task: () -> Unit)

  fun runOnUiThread(task: () -> Unit)

  fun getSession(key: String): Any?

  fun putSession(key: String, value: Any?)

  fun switchDevTool(context: Context?, dev: Boolean)

  fun switchDevTool(activity: Context?, dev: Boolean, callback: Runnable?)

  /**
   * Only text is required: both delays default to 0 and duration defaults to 3000, and the
   * signature does not fix their units.
   */
  fun popup(
    text: String,
    popupView: View? = null,
    delay: Int = 0,
    dismissDelay: Int = 0,
    duration: Long = 3000L,
  )

  /**
   * The result code and data reach the callback as nullable values, so handlers must not assume a
   * code arrived.
   */
  fun startActivity(
    activity: Activity?,
    intent: Intent,
    callback: (code: Int?, data: Intent?) -> Unit,
  )

  fun topActivity(): Activity?

  fun buildAction(
    context: Context?,
    action: IAction,
    optionTitle: String? = null,
    optionIcon: String? = null,
  ): View?

  fun openInstancePanel(context: View, panelName: String? = null): Boolean

  fun openInstancePanel(context: View): Boolean

  fun openGlobalPanel(panelName: String)

  fun setScanIntentAndResultKey(intent: Intent, resultKey: String)

  fun buildActions(
    context: Context?,
    actions: List<IAction>,
    optionTitle: String? = null,
    optionIcon: String? = null,
  ): LinearLayout?
}
