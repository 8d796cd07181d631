/*
 * Links JS to the EventCenter event bus and to the cert flow's event logging. invoke reads a
 * command from args[0] and an event name from args[1]. Adding a listener registers a
 * JsEventSubscriber that passes each matching event back to JS through the host's JsbAbility, and
 * removing one unregisters it. Sending enqueues a new Event, and the logging commands go to
 * CertFlow.sendEvent. Subscribers are kept in eventSubscriberMap so that onDestroy can unregister
 * any still left when the web view goes away. Every recognised command replies with an empty
 * success.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import android.app.Activity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.xbridge.event.Event;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.Js2NativeEvent;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.bytedance.ies.xbridge.XBridgeExtensionsKtKt;
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.web.WebBridgeHost;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class EventCenterJsb extends AbsJsBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 4921432428008441530L;

    private final CertFlow mFlow;
    private final WebBridgeHost.JsbAbility mAblility;

    /**
     * Keyed by event name, so adding a listener twice for one name replaces the map entry, and
     * the earlier subscriber is then unregistered from EventCenter.
     */
    private final Map<String, JsEventSubscriber> eventSubscriberMap = new HashMap<>();

    public EventCenterJsb(CertFlow flow, WebBridgeHost.JsbAbility ability) {
        this.mFlow = flow;
        this.mAblility = ability;
    }

    @Override
    public void invoke(CertJsBridgeContext ctx, Object... args) {
        if (PatchProxy.proxy(new Object[]{ctx, args}, this, changeQuickRedirect, false, 12649).isSupported) {
            return;
        }

        if (ctx == null) return;

        String cmd = (String) args[0];
        // This is read before the switch, so every command needs a String or null at args[1]; any
        // other type fails the cast whatever the command.
        String eventName = (String) args[1];

        switch (cmd) {

            //EventCenter监听JS事件
            case "bytedcert.addEvtListener":

                JsEventSubscriber jsEventSubscriber = new JsEventSubscriber() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onReceiveJsEvent(Js2NativeEvent js2NativeEvent) {
                        if (PatchProxy.proxy(new Object[]{js2NativeEvent}, this, changeQuickRedirect, false, 12647).isSupported) {
                            return;
                        }

                        // The event's params are converted to a Map and then to a JSONObject, and
                        // null params reach JS as null.
                        JSONObject params2 = js2NativeEvent.getParams() == null ?
                                null : new JSONObject(XBridgeExtensionsKtKt.toMap(js2NativeEvent.getParams()));
                        // The event is sent on to JS under the same name it was subscribed with,
                        // captured from this invoke call.
                        mAblility.sendJsEvent(eventName, params2);
                    }
                };
                // The new subscriber is registered before any earlier one for the same name is
                // removed, so the name is never left without a subscriber between the two steps.
                EventCenter.registerJsEventSubscriber(eventName, jsEventSubscriber);
                JsEventSubscriber previous = eventSubscriberMap.put(eventName, jsEventSubscriber);
                if (previous != null) {
                    EventCenter.unregisterJsEventSubscriber(eventName, previous);
                }
                ctx.sendSuccess(null);
                break;

            //EventCenter删除JS事件监听
            case "bytedcert.removeEvtListener":
                // Removing a name that was never added unregisters nothing, but success is still
                // sent.
                JsEventSubscriber subscriber = eventSubscriberMap.remove(eventName);
                if (subscriber != null) {
                    EventCenter.unregisterJsEventSubscriber(eventName, subscriber);
                }
                ctx.sendSuccess(null);
                break;

            //主动发送EventCenter事件
            case "bytedcert.sendEvent":
                JSONObject params = (JSONObject) args[2];
                // The event is stamped with the current wall-clock time in milliseconds, and a
                // null args[2] gives an event without params.
                Event event = new Event(eventName, System.currentTimeMillis(), params == null ? null : new DefaultXReadableMapImpl(params));
                EventCenter.enqueueEvent(event);
                ctx.sendSuccess(null);
                break;

            //发送客户端打点数据
            case "bytedcert.sendLog":
            case "bytedcert.uploadEvent":
                // args[1] is the log event name and args[2] is its JSONObject params, and both
                // pass to the flow unchanged.
                onEvent(ctx, (String) args[1], (JSONObject) args[2]);
                break;
        }
    }

    private void onEvent(CertJsBridgeContext ctx, String eventName, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{ctx, eventName, params}, this, changeQuickRedirect, false, 12650).isSupported) {
            return;
        }

        // The success reply follows the flow call whatever that call does, unless sendEvent
        // throws.
        mFlow.sendEvent(eventName, params);
        ctx.sendSuccess(null);
    }

    //WebView销毁后需要移除所有已注册的EventCenter
    @Override
    public void onDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12648).isSupported) {
            return;
        }

        // Each remaining subscriber is unregistered under the name it was stored with. The map is
        // then cleared, so a second onDestroy finds nothing to do.
        if (!eventSubscriberMap.isEmpty()) {

            Set<Map.Entry<String, JsEventSubscriber>> entries = eventSubscriberMap.entrySet();
            for (Map.Entry<String, JsEventSubscriber> entry : entries) {
                EventCenter.unregisterJsEventSubscriber(entry.getKey(), entry.getValue());
            }
            eventSubscriberMap.clear();
        }
    }
}
