/*
 * Wraps two framework calls whose availability differs across Android versions, picking at class
 * load a KitKat (API 19) implementation or a base one for older releases. WebView debugging can be
 * switched on only in local test builds and is a no-op below API 19, while alarms use setExact
 * where it exists and fall back to the plain set call. Failures are printed rather than thrown,
 * and a null AlarmManager is silently ignored.
 */
package com.bytedance.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;
import android.webkit.WebView;

import com.bytedance.lifeservice.crm.utils.LocalTestUtils;
import com.bytedance.lifeservice.crm.utils.log.LsLog;

/**
 * Android 4.4 迁移辅助类
 */

public class KitKatV19Compat {
    private static BaseImpl mImpl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mImpl = new KitKatImpl();
        } else {
            mImpl = new BaseImpl();
        }
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        mImpl.setWebContentsDebuggingEnabled(enabled);
    }

    public static void setAlarmTime(AlarmManager alarmManager, int type, long triggerAtTime, PendingIntent pendingIntent) {
        mImpl.setAlarmTime(alarmManager, type, triggerAtTime, pendingIntent);
    }

    private static class KitKatImpl extends BaseImpl {
        @Override
        public void setWebContentsDebuggingEnabled(boolean enabled) {
            try {
                setWebContentsDebuggingEnabledChecked(enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setAlarmTime(AlarmManager alarmManager, int type, long triggerAtTime, PendingIntent pendingIntent) {
            if (alarmManager != null) {
                try {
                    // setExact exists only on API 19 and above; if the method is missing at run
                    // time the NoSuchMethodError is caught and the alarm is scheduled with set
                    // instead, while any other error is just printed.
                    alarmManager.setExact(type, triggerAtTime, pendingIntent);
                } catch (Throwable t) {
                    if (t instanceof NoSuchMethodError) {
                        if (alarmManager != null) {
                            try {
                                alarmManager.set(type, triggerAtTime, pendingIntent);
                            } catch (Throwable fallbackError) {
                                fallbackError.printStackTrace();
                            }
                        }
                    } else {
                        t.printStackTrace();
                    }
                }
            }
        }

        // WebView debugging is only allowed in local test builds
        public static void setWebContentsDebuggingEnabledChecked(boolean enabled) {
            // Outside local test builds the requested value is overridden to false, so callers
            // cannot turn debugging on; the log line then always reads debug mode:false.
            if (!LocalTestUtils.isLocalTest()) {
                enabled = false;
                LsLog.info("WebViewLancet", "debug mode:" + enabled);
            }
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    private static class BaseImpl {
        /**
         * Left empty because WebView.setWebContentsDebuggingEnabled only exists from API 19.
         */
        public void setWebContentsDebuggingEnabled(boolean enabled) {
        }

        public void setAlarmTime(AlarmManager alarmManager, int type, long triggerAtTime, PendingIntent pendingIntent) {
            if (alarmManager != null) {
                try {
                    alarmManager.set(type, triggerAtTime, pendingIntent);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
