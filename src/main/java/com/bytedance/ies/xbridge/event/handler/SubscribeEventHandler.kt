/*
 * Handles the subscribe-event bridge call for a page. It validates the event name and timestamp,
 * and for some app events it registers a host-side listener. It then attaches a PageSubscriber,
 * keyed by the page's session id, to the JS event delegate and registers it with EventCenter under
 * the event name. Keyboard changes become KeyboardStatusChange events queued on EventCenter. The
 * keyboard registration is kept so release can dispose it alongside EventCenter's state for the
 * session.
 */
package com.bytedance.ies.xbridge.event.handler

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.ies.web.jsbridge.IESJsBridge
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.SessionIdProvider
import com.bytedance.ies.xbridge.event.handler.AppStatusListener
import com.bytedance.ies.xbridge.base.runtime.depend.IHostHeadSetDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostMemoryWaringDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostOpenDepend
import com.bytedance.ies.xbridge.base.runtime.depend.UserDependProvider
import com.bytedance.ies.xbridge.event.AppEvent
import com.bytedance.ies.xbridge.event.AppEventRegistry
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.PageSubscriber
import com.bytedance.ies.xbridge.event.bridge.KeyboardBridge
import com.bytedance.ies.xbridge.event.bridge.KeyboardHelper
import com.bytedance.ies.xbridge.event.idl.SubscribeEventMethod
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.ActivityUtils
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol

class SubscribeEventHandler : SubscribeEventMethod(), XBridgeMethodProtocol {

  /**
   * Looked up through provideContext on every access, so it can be null when no Context is
   * supplied.
   */
  private val context: Context?
    get () = provideContext(Context::class.java)

  /**
   * Holds the keyboard registration made by the latest keyboard subscription so release can
   * dispose it.
   */
  private var bridge: KeyboardBridge? = null

  private val api: SessionIdProvider?
    get() = provideContext(SessionIdProvider::class.java)

  /**
   * Falls back to an empty string when no SessionIdProvider is available.
   */
  private val sessionId: String
    get() = api?.provideSessionId() ?: ""

  override fun handle(
    params: SubscribeEventParams,
    callback: CompletionBlock<SubscribeEventResult>,
    type: XBridgePlatformType
  ) {
    subscribe(params, callback, type)
  }

  fun subscribe(
    params: SubscribeEventParams,
    callback: CompletionBlock<SubscribeEventResult>,
    type: XBridgePlatformType
  ) {
    // The session id is read once here, because the getter asks the provider again each time.
    val sessionId = this.sessionId
    val eventName = params.eventName
    val eventContext = provideContext(IDLXBridgeMethod.JSEventDelegate::class.java)
    val webView = provideContext(IESJsBridge::class.java)?.webView

    // active event
    val event = AppEventRegistry.findEvent(eventName)
    // The registry entry, if one exists, is activated before any validation, and the isActive
    // checks below read that same registry.
    event?.active()

    if (eventName.count() == 0) {
      callback.onFailure(-3)
      return
    }

    val timestamp =
      when (params.timestamp) {
        is Number -> params.timestamp.toDouble().toLong()
        is Int -> params.timestamp.toLong()
        else -> {
          callback.onFailure(-3)
          return
        }
      }

    // event-specific host listeners
    if (eventName == AppEvent.KeyboardStatusChange.eventName) {
      val context = this.context
      val activity = ActivityUtils.findActivity(context)
      val dialogFragment =
        (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("BulletPopUp")
          as? DialogFragment
      val publishEvent = AppEventRegistry.findEvent(eventName)

      // The keyboard listener is registered only while the event is active.
      if (publishEvent?.isActive() == true) {
        bridge = KeyboardHelper.register(
          context,
          dialogFragment?.dialog?.window ?: activity?.window,
          object : KeyboardHelper.KeyboardStatusListener {
            override fun onKeyboardChanged(height: Int) {
              val keyboardEvent =
                Event(AppEvent.KeyboardStatusChange.eventName, System.currentTimeMillis(), null)
              keyboardEvent.mapParams =
                mapOf(
                  "height" to KeyboardHelper.getKeyboardHeight(activity, height),
                  "visible" to (height != 0))
              EventCenter.enqueueEvent(keyboardEvent)
            }
          })
      }
    } else if (eventName == AppEvent.AppStatusChange.eventName) {
      val context = this.context
      val activity = ActivityUtils.findActivity(context)
      // This listener is registered without the isActive check that the other app events use.
      UserDependProvider.get()?.appStatusDepend
        ?.registerAppStatusListener(contextProviderFactory, activity, object : AppStatusListener {})
    } else if (eventName == AppEvent.GeckoResourceUpdated.eventName) {
      val appEvent = AppEventRegistry.findEvent(eventName)

      // The Gecko, headset and memory listeners below are registered only while their event is
      // active, and each is keyed by the session id.
      if (appEvent?.isActive() == true) {
        UserDependProvider.get()?.openDepend
          ?.registerGeckoUpdateListener(
            sessionId,
            object : IHostOpenDepend.GeckoUpdateListener {})
      }
    } else if (eventName == AppEvent.OnHeadSetPlug.eventName) {
      val appEvent = AppEventRegistry.findEvent(eventName)

      if (appEvent?.isActive() == true) {
        UserDependProvider.get()?.headSetDepend
          ?.registerHeadSetListener(
            sessionId,
            object : IHostHeadSetDepend.HeadSetListener {})
      }
    } else if (eventName == AppEvent.MemoryWarning.eventName) {
      val appEvent = AppEventRegistry.findEvent(eventName)

      if (appEvent?.isActive() == true) {
        UserDependProvider.get()?.memoryWaringDepend
          ?.registerMemoryWaringListener(
            sessionId,
            object : IHostMemoryWaringDepend.MemoryWarningListener {})
      }
    }

    // init subscriber
    val subscriber = PageSubscriber(sessionId, timestamp, null, webView)
    // The subscriber carries the session id, the subscribe timestamp and the web view, which is
    // null without an IESJsBridge. It is attached to the JS event delegate, which may also be
    // null.
    subscriber.attach(eventContext)

    // register subscriber
    EventCenter.registerSubscriber(subscriber, eventName)
    callback.onSuccess(XBridgeUtils.createModel(SubscribeEventResult::class.java))
  }

  override fun release() {
    super.release()
    bridge?.dispose()
    // Releases EventCenter state for the session id as the provider reports it at this moment.
    EventCenter.release(sessionId)
  }
}
