/*
 * Fans crash-reporting calls out to a list of CrashLogListener instances held in static state, so
 * every method is a static entry point. init must run first and only once: it stores the
 * application context, copies the listener list, initializes each enabled listener and then sets
 * isInit. Each logging, exception and custom-value method forwards to every non-null listener
 * whose isEnabled is true at that moment, passing the listener's own tag where the caller gives
 * none. Before init these calls are dropped, except that log falls back to Logcat and
 * catchException throws in debug builds.
 */
package com.ss.android.ugc.aweme.framework.analysis;

import android.content.Context;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.debug.DebugConfig;
import com.ss.android.ugc.aweme.performance.PerformanceUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashlyticsWrapper {
    /**
     * Passed to PatchProxy.proxy at the top of every method; when the result reports isSupported,
     * the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile because the dispatch methods read it without holding the class lock; init writes it
     * last, after the list is built and the listeners are initialized.
     */
    public static volatile boolean isInit;
    /**
     * Set to true by the first successful init and never cleared.
     */
    private static boolean isRefactorWay;
    /**
     * Application context from init, handed to each listener's init, including listeners added
     * later.
     */
    private static Context sContext;
    /**
     * Null until init gets a non-empty list or addOnLogLisenter creates it. Copy-on-write lets
     * dispatch loops iterate without locking; an add during a loop is not seen by that loop.
     */
    private static CopyOnWriteArrayList<CrashLogListener> sOnLogLisenters;

    /**
     * Synchronized with addOnLogLisenter so the two never build the list at once. A second call
     * throws IllegalStateException and a null context throws IllegalArgumentException; neither
     * failure changes any state.
     */
    public static synchronized void init(Context context, List<CrashLogListener> crashLogListener) {
        if (PatchProxy.proxy(new Object[]{context, crashLogListener}, null, changeQuickRedirect, true, 29886).isSupported) {
            return;
        }
        if (!isInit) {
            if (context != null) {
                isRefactorWay = true;
                sContext = context.getApplicationContext();
                // The caller's list is copied, so later changes to it do not reach the wrapper;
                // null entries are kept and skipped at dispatch.
                if (!(crashLogListener == null || crashLogListener.isEmpty())) {
                    sOnLogLisenters = new CopyOnWriteArrayList<>(crashLogListener);
                }
                if (sOnLogLisenters != null) {
                    Iterator<CrashLogListener> it = sOnLogLisenters.iterator();
                    while (it.hasNext()) {
                        CrashLogListener next = it.next();
                        // Only listeners enabled right now get init; one enabled later receives
                        // calls without having been initialized by the wrapper.
                        if (next != null && next.isEnabled()) {
                            next.init(sContext);
                        }
                    }
                }
                // Written last so a thread that reads isInit as true also sees sContext and the
                // list, through the volatile write.
                isInit = true;
            } else {
                throw new IllegalArgumentException("Context can't be null!");
            }
        } else {
            throw new IllegalStateException("CrashlyticsWrapper already inited!");
        }
    }

    public static boolean isIsRefactorWay() {
        return isRefactorWay;
    }

    public static void catchException(Exception exception) {
        if (!PatchProxy.proxy(new Object[]{exception}, null, changeQuickRedirect, true, 29876).isSupported) {
            catchException("", exception);
        }
    }

    /**
     * Outside debug builds the exception only goes to enabled listeners and is dropped before
     * init. In debug builds a RuntimeException is rethrown unchanged, while a checked exception is
     * wrapped in a new RuntimeException carrying the message, even before init.
     */
    public static void catchException(String message, Exception exception) {
        if (!PatchProxy.proxy(new Object[]{message, exception}, null, changeQuickRedirect, true, 29885).isSupported) {
            // In debug builds the exception is rethrown instead of being reported.
            if (DebugConfig.isOpen()) {
                if (exception instanceof RuntimeException) {
                    throw ((RuntimeException) exception);
                }
                throw new RuntimeException(message, exception);
            } else if (isInit) {
                // Reads the field once so the null check and the loop use the same list even if
                // addOnLogLisenter assigns the field meanwhile.
                CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
                if (listeners != null) {
                    Iterator<CrashLogListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        CrashLogListener next = it.next();
                        if (next != null && next.isEnabled()) {
                            next.catchException(next.getTag(), message, exception);
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the name and map to each enabled listener as is; before init the event is dropped,
     * with no Logcat fallback.
     */
    public static void logCustom(String name, Map<String, String> map) {
        if (!PatchProxy.proxy(new Object[]{name, map}, null, changeQuickRedirect, true, 29881).isSupported && isInit) {
            CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
            if (listeners != null) {
                Iterator<CrashLogListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CrashLogListener next = it.next();
                    if (next != null && next.isEnabled()) {
                        next.logCustom(next.getTag(), name, map);
                    }
                }
            }
        }
    }

    /**
     * Unlike catchException, never rethrows in debug builds and accepts any Throwable; dropped
     * before init.
     */
    public static void logException(Throwable throwable) {
        if (!PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 29889).isSupported && isInit) {
            CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
            if (listeners != null) {
                Iterator<CrashLogListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CrashLogListener next = it.next();
                    if (next != null && next.isEnabled()) {
                        next.logException(next.getTag(), throwable);
                    }
                }
            }
        }
    }

    /**
     * Priority 3 equals android.util.Log.DEBUG. The null tag makes each listener use its own
     * getTag, so log("hi") reaches every enabled listener as log(3, its tag, "hi").
     */
    public static void log(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 29882).isSupported) {
            log(3, null, message);
        }
    }

    /**
     * Same as log(message) but skipped on devices that PerformanceUtils reports as poor.
     */
    public static void logExcludePoorDevice(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 29880).isSupported) {
            logExcludePoorDevice(3, null, message);
        }
    }

    /**
     * After init the message goes only to enabled listeners and is dropped if the list is null;
     * before init it goes to Logcat at info level whatever the priority, with the tag as given.
     */
    public static void log(int priority, String tag, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, message}, null, changeQuickRedirect, true, 29877).isSupported) {
            return;
        }
        if (isInit) {
            CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
            if (listeners != null) {
                Iterator<CrashLogListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CrashLogListener next = it.next();
                    if (next != null && next.isEnabled()) {
                        // A null tag is replaced per listener, so two listeners may record one
                        // message under different tags.
                        next.log(priority, tag == null ? next.getTag() : tag, message);
                    }
                }
                return;
            }
            return;
        }
        Log.i(tag, message);
    }

    /**
     * The poor-device check comes first, so on such devices even the pre-init Logcat fallback is
     * skipped.
     */
    public static void logExcludePoorDevice(int priority, String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{new Integer(priority), tag, message}, null, changeQuickRedirect, true, 29891).isSupported && !PerformanceUtils.isPoorDevice()) {
            log(priority, tag, message);
        }
    }

    public static void logExcludePoorDevice(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 29892).isSupported) {
            logExcludePoorDevice(3, tag, message);
        }
    }

    public static void log(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 29883).isSupported) {
            log(3, tag, message);
        }
    }

    /**
     * The custom-value setters all share this shape: after init each enabled listener's
     * setCustomValue gets the key and value, boxed in the numeric and boolean variants. A value
     * set before init is neither stored nor replayed, and listeners added later never see it.
     */
    public static void setString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 29893).isSupported) {
            return;
        }
        if (isInit) {
            CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
            if (listeners != null) {
                Iterator<CrashLogListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CrashLogListener next = it.next();
                    if (next != null && next.isEnabled()) {
                        next.setCustomValue(key, value);
                    }
                }
            }
        }
    }

    public static void setBool(String key, boolean value) {
        // The boolean goes to PatchProxy as a Byte of 1 or 0, while listeners receive a Boolean.
        if (!PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 29879).isSupported && isInit) {
            CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
            if (listeners != null) {
                Iterator<CrashLogListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CrashLogListener next = it.next();
                    if (next != null && next.isEnabled()) {
                        next.setCustomValue(key, Boolean.valueOf(value));
                    }
                }
            }
        }
    }

    public static void setDouble(String key, double value) {
        if (!PatchProxy.proxy(new Object[]{key, new Double(value)}, null, changeQuickRedirect, true, 29878).isSupported && isInit) {
            CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
            if (listeners != null) {
                Iterator<CrashLogListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CrashLogListener next = it.next();
                    if (next != null && next.isEnabled()) {
                        next.setCustomValue(key, Double.valueOf(value));
                    }
                }
            }
        }
    }

    public static void setFloat(String key, float value) {
        if (!PatchProxy.proxy(new Object[]{key, new Float(value)}, null, changeQuickRedirect, true, 29888).isSupported && isInit) {
            CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
            if (listeners != null) {
                Iterator<CrashLogListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CrashLogListener next = it.next();
                    if (next != null && next.isEnabled()) {
                        next.setCustomValue(key, Float.valueOf(value));
                    }
                }
            }
        }
    }

    public static void setInt(String key, int value) {
        if (!PatchProxy.proxy(new Object[]{key, new Integer(value)}, null, changeQuickRedirect, true, 29890).isSupported && isInit) {
            CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
            if (listeners != null) {
                Iterator<CrashLogListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CrashLogListener next = it.next();
                    if (next != null && next.isEnabled()) {
                        next.setCustomValue(key, Integer.valueOf(value));
                    }
                }
            }
        }
    }

    public static void setLong(String key, long value) {
        if (!PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 29884).isSupported && isInit) {
            CopyOnWriteArrayList<CrashLogListener> listeners = sOnLogLisenters;
            if (listeners != null) {
                Iterator<CrashLogListener> it = listeners.iterator();
                while (it.hasNext()) {
                    CrashLogListener next = it.next();
                    if (next != null && next.isEnabled()) {
                        next.setCustomValue(key, Long.valueOf(value));
                    }
                }
            }
        }
    }

    /**
     * Requires a prior init, else IllegalStateException; the list is created here when init had
     * none. Duplicates are not checked, so adding one listener twice makes it receive each call
     * twice and, if enabled, be initialized twice.
     */
    public static synchronized void addOnLogLisenter(CrashLogListener crashLogListener) {
        if (!PatchProxy.proxy(new Object[]{crashLogListener}, null, changeQuickRedirect, true, 29887).isSupported) {
            if (isInit) {
                if (sOnLogLisenters == null) {
                    sOnLogLisenters = new CopyOnWriteArrayList<>();
                }
                sOnLogLisenters.add(crashLogListener);
                if (crashLogListener.isEnabled()) {
                    crashLogListener.init(sContext);
                }
            } else {
                throw new IllegalStateException("You must call CrashlyticsWrapper first!");
            }
        }
    }
}
