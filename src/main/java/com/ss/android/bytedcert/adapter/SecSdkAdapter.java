/*
 * Sends face-check security events to the MSManager for an app id, falling back to the AppLog app
 * id when none is given. report sends a facecheck report. postEventMessage maps two camera message
 * names to event payloads and posts nothing for any other name. Every Throwable inside either
 * method is printed and swallowed, so neither method throws.
 */
package com.ss.android.bytedcert.adapter;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mobsec.metasec.ml.MSManager;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;
import com.ss.android.cert.manager.depend.EventReporter;
import com.ss.android.common.applog.AppLog;

public class SecSdkAdapter implements EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void report(String appId) {
        if (!PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 10869).isSupported) {
            try {
                // A null or empty appId falls back to AppLog's numeric id as a string; only the
                // local parameter changes, not the caller's value.
                if (TextUtils.isEmpty(appId)) {
                    appId = String.valueOf(AppLog.getAppId());
                }
                // A Throwable from either the manager lookup or the report lands in the catch
                // below and is only printed.
                MSManagerUtils.get(appId).report("facecheck");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void postEventMessage(String appId, String message) {
        if (!PatchProxy.proxy(new Object[]{appId, message}, this, changeQuickRedirect, false, 10870).isSupported) {
            try {
                if (TextUtils.isEmpty(appId)) {
                    appId = String.valueOf(AppLog.getAppId());
                }
                MSManager manager = MSManagerUtils.get(appId);
                // "camera_create" selects event 0, "camera_preview" selects event 1
                int i = -1;
                // The hash only narrows the candidates and equals confirms the match, so a
                // different string with the same hash leaves i at -1. A null message throws here
                // and is caught by the outer handler.
                int hashCode = message.hashCode();
                if (hashCode != -1594493098) {
                    if (hashCode == 763582638 && message.equals("camera_preview")) {
                        i = 1;
                    }
                } else if (message.equals("camera_create")) {
                    i = 0;
                }
                // An unrecognized message leaves i at -1, fails both tests and posts nothing.
                if (i != 0) {
                    if (i == 1) {
                        try {
                            // The two payloads differ only in the second argument, 1 here versus 0
                            // for camera_create. The inner try keeps a posting failure from
                            // reaching the outer handler.
                            manager.postEventMessage(new MSManagerUtils.a_2(0, 1, null));
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } else {
                    try {
                        manager.postEventMessage(new MSManagerUtils.a_2(0, 0, null));
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
