/*
 * Reports on a worker thread, through DisplayCheckCallback, whether another display appears to be
 * active. It first scans the displays the app can see for a non-default presentation display. If
 * none is found, it creates and releases a throwaway virtual display to learn the newest display
 * id. It then reaches the hidden display service by reflection and asks
 * isMinimalPostProcessingRequested for each lower id that the app did not see. SharedPreferences
 * "record_check" keeps the last probed id between runs, and ReflectUtils resolves hidden methods
 * by name and by the runtime types of the arguments.
 */
package com.ss.android.bytedcert.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.view.Display;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DisplayUtils {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared by every check's worker thread, so overlapping calls run one at a time and never
     * interleave virtual display creation or the saved probe position.
     */
    private static final Object lock = new Object();

    /**
     * Called on the worker thread, not the UI thread, and at most once per check. packageName is
     * only passed on the presentation-display path, and even there it may be null.
     */
    public interface DisplayCheckCallback {
        void onResult(boolean hasMpp, String packageName);
    }

    private static class ReflectUtils {
        public static ChangeQuickRedirect patchRedirect;

        static Object invokeStaticByName(String className, Object caller, String methodName, Object... args) {
            // When PatchProxy reports the call as supported, its result is returned in place of
            // the body; every method in this file opens with the same guard.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{className, caller, methodName, args}, null, patchRedirect, true, 12052);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // Any failure to load the class or to invoke the method is swallowed, so null means
            // "not found", "failed" or a void or null return alike.
            Object result = null;
            try {
                Class<?> cls = Class.forName(className);
                result = invokeMethod(cls, caller, methodName, args);
            } catch (Exception ignored) {
            }
            return result;
        }


        static Object invokeMethod(Class<?> cls, Object caller, String methodName, Object... args) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, caller, methodName, args}, null, patchRedirect, true, 12051);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            Object result = null;
            try {
                // Passing null paramTypes makes findMethod match on the runtime types of args. For
                // example, a call with no extra arguments passes an empty array, which matches a
                // zero-parameter method.
                Method method = findMethod(cls, methodName, null, args);
                if (method != null) {
                    result = method.invoke(caller, args);
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        static Method findMethod(Class<?> cls, String methodName, Class<?>[] paramTypes, Object... args) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, methodName, paramTypes, args}, null, patchRedirect, true, 12050);
            if (proxyResult.isSupported) {
                return (Method) proxyResult.result;
            }
            Method resultMethod = null;
            // getDeclaredMethods excludes inherited methods, so cls itself must declare the
            // target. The first match in the array's order wins, which matters when overloads
            // share a name.
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getName().equals(methodName)) {
                    if (paramTypes != null) {
                        if (Arrays.equals(method.getParameterTypes(), paramTypes)) {
                            return method;
                        }
                    } else {
                        // With neither paramTypes nor args there is nothing to match against, so
                        // such a call always ends with null.
                        if (args != null && parametersMatch(method.getParameterTypes(), args)) {
                            return method;
                        }
                    }
                }
            }
            return resultMethod;
        }

        private static boolean parametersMatch(Class<?>[] paramTypes, Object[] args) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramTypes, args}, null, patchRedirect, true, 12053);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // A primitive parameter accepts only its exact wrapper type, with no widening: an
            // Integer argument fails a long parameter, and a null argument fails any primitive. A
            // reference parameter accepts null or any instance.
            if (paramTypes.length != args.length) {
                return false;
            }
            for (int i = 0; i < paramTypes.length; i++) {
                if (paramTypes[i].isPrimitive()) {
                    if (paramTypes[i] == int.class && !(args[i] instanceof Integer)) {
                        return false;
                    } else if (paramTypes[i] == byte.class && !(args[i] instanceof Byte)) {
                        return false;
                    } else if (paramTypes[i] == char.class && !(args[i] instanceof Character)) {
                        return false;
                    } else if (paramTypes[i] == boolean.class && !(args[i] instanceof Boolean)) {
                        return false;
                    } else if (paramTypes[i] == double.class && !(args[i] instanceof Double)) {
                        return false;
                    } else if (paramTypes[i] == float.class && !(args[i] instanceof Float)) {
                        return false;
                    } else if (paramTypes[i] == long.class && !(args[i] instanceof Long)) {
                        return false;
                    } else if (paramTypes[i] == short.class && !(args[i] instanceof Short)) {
                        return false;
                    }
                } else {
                    if (!(args[i] == null || paramTypes[i].isInstance(args[i]))) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    public static void checkDisplayPostProcessing(Context context, DisplayCheckCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, callback}, null, patchRedirect, true, 12056);
        if (proxyResult.isSupported) {
            return;
        }
        // Returns at once; all work, including the callback, happens on the new thread.
        new Thread(new Runnable() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12049);
                if (proxyResult.isSupported) {
                    return;
                }
                synchronized (lock) {
                    DisplayManager displayManager;
                    // Below API 17 there is no DisplayManager, so the check reports false straight
                    // away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        displayManager = context.getSystemService(DisplayManager.class);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                    } else {
                        if (callback != null) {
                            callback.onResult(false, null);
                        }
                        return;
                    }

                    Display[] displays = displayManager.getDisplays();
                    List<Integer> ownDisplayIds = new ArrayList<>();
                    // The first non-default display flagged FLAG_PRESENTATION ends the check with
                    // true. Every other visible id, including the default display, is remembered
                    // so the probe loop below can skip it.
                    for (Display display : displays) {
                        if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                            if ((display.getFlags() & Display.FLAG_PRESENTATION) != 0) {
                                String packageName = getOwnerPackageName(display);
                                if (callback != null) {
                                    callback.onResult(true, packageName);
                                }
                                return;
                            }
                        }
                        ownDisplayIds.add(display.getDisplayId());
                    }
                    IInterface displayService = getDisplayService();
                    // Stays 0 below KitKat or when creating the virtual display fails, and with 0
                    // the probe loop runs no iterations. The virtual display is created before the
                    // null check on displayService below.
                    int virtualDisplayId = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        virtualDisplayId = getVirtualDisplayId(displayManager);
                    }

                    if (displayService == null) {
                        if (callback != null) {
                            callback.onResult(false, null);
                        }
                        return;
                    }

                    Method isMppRequestedMethod = null;
                    try {
                        isMppRequestedMethod = ReflectUtils.findMethod(displayService.getClass(),
                                "isMinimalPostProcessingRequested",
                                new Class[]{int.class});
                    } catch (Throwable ignored) {

                    }
                    // The method is found with the exact signature (int), so a service class
                    // lacking that declaration ends the check with false.
                    if (isMppRequestedMethod == null) {
                        if (callback != null) {
                            callback.onResult(false, null);
                        }
                        return;
                    }

                    SharedPreferences preference = context.getSharedPreferences("record_check", Context.MODE_PRIVATE);
                    int startIndex = preference.getInt("last_check_display_id", 0);
                    // A saved id above the new upper bound is stale. For example, if 12 was saved
                    // but the new virtual display got id 8, probing restarts from 0.
                    if (startIndex > virtualDisplayId) {
                        startIndex = 0;
                    }
                    // Probe display ids below the freshly created virtual display that are not visible to this app
                    for (int displayId = startIndex; displayId < virtualDisplayId; displayId++) {
                        try {
                            // displayId is boxed to Integer for the int parameter. Ids whose call
                            // throws are skipped by the catch below, and a non-Boolean result is
                            // skipped too.
                            Object value = isMppRequestedMethod.invoke(displayService, displayId);
                            int valueType = -1;
                            if (value instanceof Boolean) {
                                valueType = ((Boolean) value) ? 1 : 0;
                            }
                            // A true or false answer both count as the id existing. Only ids the
                            // app could also see are excluded.
                            if (valueType == -1) {
                                continue;
                            }
                            if (ownDisplayIds.contains(displayId)) {
                                continue;
                            }
                            // Saving the hit makes the next check start at this same id, so it is
                            // found again first. For example, with visible ids {0}, a virtual id
                            // of 5 and a Boolean answer at 2, the check saves 2 and reports true.
                            preference.edit().putInt("last_check_display_id", displayId).apply();
                            if (callback != null) {
                                callback.onResult(true, null);
                            }
                            return;
                        } catch (Throwable ignored) {
                        }
                    }
                    // With no hit, the next check resumes at the current virtual id and only
                    // probes ids assigned after it.
                    preference.edit().putInt("last_check_display_id", virtualDisplayId).apply();
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                }
            }
        }).start();
    }

    public static int getVirtualDisplayId(DisplayManager displayManager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{displayManager}, null, patchRedirect, true, 12054);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        VirtualDisplay virtualDisplay = null;
        try {
            // Creates a 1x1 display at density 1 with no surface, only to read the id the system
            // assigns; finally releases it on every path.
            virtualDisplay = displayManager.createVirtualDisplay("Test", 1, 1, 1, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY);
            return virtualDisplay.getDisplay().getDisplayId();
        } catch (RuntimeException ignored) {
            // Failures such as a refused creation give 0, which disables the probe loop in the
            // caller.
            return 0;
        } finally {
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
        }
    }

    public static IInterface getDisplayService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 12055);
        if (proxyResult.isSupported) {
            return (IInterface) proxyResult.result;
        }
        try {
            // Both lookups match by argument type: the String "display" selects
            // getService(String), and the returned binder selects asInterface(IBinder). Null is
            // returned if either step fails or yields an unexpected type.
            Object binder = ReflectUtils.invokeStaticByName("android.os.ServiceManager", null, "getService", "display");
            if (binder instanceof IBinder) {
                Object result = ReflectUtils.invokeStaticByName("android.hardware.display.IDisplayManager$Stub", null, "asInterface", binder);
                if (result instanceof IInterface) {
                    return (IInterface) result;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String getOwnerPackageName(Display display) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{display}, null, patchRedirect, true, 12057);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            Object result = ReflectUtils.invokeMethod(Display.class, display, "getOwnerPackageName");
            // Null when the method is absent, the call fails, or the result is not a String, since
            // the ClassCastException is caught.
            return (String) result;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
