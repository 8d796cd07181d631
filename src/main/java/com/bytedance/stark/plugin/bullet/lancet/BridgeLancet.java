/*
 * Lancet hooks on the two bridge handle entry points that, when the debug tool is enabled, record
 * each bridge call into BulletMonitor. A single BridgeEvent is created per call, emitted once at
 * the start with method name, converted params and start time, and then mutated and emitted again
 * by whichever wrapped callback reports the outcome. proxyCallback and proxyFunction1 build those
 * wrappers; with the tool disabled the original runs with the untouched callbacks.
 */
package com.bytedance.stark.plugin.bullet.lancet;

import com.bytedance.ies.bullet.core.kit.bridge.IIDLGenericBridgeMethod;
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod;
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod;
import com.bytedance.ies.stark.framework.HybridDevTool;
import com.bytedance.ies.xbridge.BridgeDataConverterHolder;
import com.bytedance.stark.plugin.bullet.BridgeEvent;
import com.bytedance.stark.plugin.bullet.BulletMonitor;

import java.util.List;

import kotlin.jvm.functions.Function1;

import me.ele.lancet.base.Origin;

import org.json.JSONObject;

public class BridgeLancet {
    public void handle(List<String> methodNames, Object params, IBridgeMethod.ICallback callback, Function1 statusCallback) {
        if (HybridDevTool.isEnable()) {
            BridgeEvent event = new BridgeEvent();
            // Only the first name in the list is recorded; a null or empty list is logged as
            // unknown.
            if (methodNames != null && methodNames.size() > 0) {
                event.setMethodName(methodNames.get(0));
            } else {
                event.setMethodName("unknown");
            }
            event.setParams(BridgeDataConverterHolder.a(params));
            event.setStartTime(System.currentTimeMillis());
            // This first emit carries no end time, code or result; the same event object is filled
            // in and emitted again later by a wrapper.
            BulletMonitor.INSTANCE.emit(event);

            // The wrappers replace the callback arguments, so Origin.callVoid runs with the
            // wrapped callbacks.
            if (statusCallback != null) {
                statusCallback = proxyFunction1(statusCallback, event);
            }
            if (callback != null) {
                callback = proxyCallback(callback, event);
            }
        }

        Origin.callVoid();
    }

    public void handle(String methodName, Object params, IGenericBridgeMethod.ICallback callback, Function1 statusCallback) {
        if (HybridDevTool.isEnable()) {
            BridgeEvent event = new BridgeEvent();
            event.setMethodName(methodName);
            event.setParams(BridgeDataConverterHolder.a(params));
            event.setStartTime(System.currentTimeMillis());
            BulletMonitor.INSTANCE.emit(event);

            if (statusCallback != null) {
                statusCallback = proxyFunction1(statusCallback, event);
            }
            // Unlike the list overload, a null callback is passed in here; proxyCallback returns
            // null for it and for any unsupported callback type, and the original callback is then
            // kept.
            IGenericBridgeMethod.ICallback proxied = proxyCallback(callback, event);
            if (proxied != null) {
                callback = proxied;
            }
        }

        Origin.callVoid();
    }

    /**
     * Chooses a wrapper by the callback's runtime type: IBridgeMethod callbacks go to the other
     * overload, IIDL generic callbacks get an inline wrapper, and anything else, including null,
     * yields null.
     */
    public static IGenericBridgeMethod.ICallback proxyCallback(IGenericBridgeMethod.ICallback callback, BridgeEvent event) {
        if (callback instanceof IBridgeMethod.ICallback) {
            return proxyCallback((IBridgeMethod.ICallback) callback, event);
        } else if (callback instanceof IIDLGenericBridgeMethod.ICallback) {
            return new IIDLGenericBridgeMethod.ICallback() {
                @Override
                public void onError(int code, String message, Object type) {
                    ((IIDLGenericBridgeMethod.ICallback) callback).onError(code, message, type);

                    // The wrapped callback is invoked before the event is updated, so the caller
                    // receives the result before the monitor records it.
                    event.setCode(code);
                    event.setMessage(message);
                    event.setEndTime(System.currentTimeMillis());
                    BulletMonitor.INSTANCE.emit(event);
                }

                @Override
                public void onError(int code, String message) {
                    ((IIDLGenericBridgeMethod.ICallback) callback).onError(code, message);

                    event.setCode(code);
                    event.setMessage(message);
                    event.setEndTime(System.currentTimeMillis());
                    BulletMonitor.INSTANCE.emit(event);
                }

                @Override
                public void onComplete(Object result) {
                    ((IIDLGenericBridgeMethod.ICallback) callback).onComplete(result);

                    // Success is recorded as code 1, with the result run through the same
                    // converter used for the params.
                    event.setCode(1);
                    event.setData(BridgeDataConverterHolder.a(result));
                    event.setEndTime(System.currentTimeMillis());
                    BulletMonitor.INSTANCE.emit(event);
                }
            };
        }

        return null;
    }

    /**
     * Wraps a JSON-based bridge callback; each of its three methods forwards to the original first
     * and then stamps the end time and emits the shared event. Both onError forms record only code
     * and message, dropping the extra data argument.
     */
    public static IBridgeMethod.ICallback proxyCallback(IBridgeMethod.ICallback callback, BridgeEvent event) {
        return new IBridgeMethod.ICallback() {
            @Override
            public void onComplete(JSONObject result) {
                callback.onComplete(result);

                event.setCode(1);
                event.setData(result);
                event.setEndTime(System.currentTimeMillis());
                BulletMonitor.INSTANCE.emit(event);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);

                event.setCode(code);
                event.setMessage(message);
                event.setEndTime(System.currentTimeMillis());
                BulletMonitor.INSTANCE.emit(event);
            }

            @Override
            public void onError(int code, String message, JSONObject data) {
                callback.onError(code, message, data);

                event.setCode(code);
                event.setMessage(message);
                event.setEndTime(System.currentTimeMillis());
                BulletMonitor.INSTANCE.emit(event);
            }
        };
    }

    /**
     * Status callback wrapper: only a Throwable argument marks the event as failed with code -1
     * and its localized message before the original is invoked; any other argument is forwarded
     * without touching the event, and the original's return value is passed back.
     */
    public static Function1 proxyFunction1(Function1 callback, BridgeEvent event) {
        return new Function1() {
            @Override
            public Object invoke(Object error) {
                if (error instanceof Throwable) {
                    event.setCode(-1);
                    event.setMessage(((Throwable) error).getLocalizedMessage());
                    event.setEndTime(System.currentTimeMillis());
                    BulletMonitor.INSTANCE.emit(event);
                }

                return callback.invoke(error);
            }
        };
    }
}
