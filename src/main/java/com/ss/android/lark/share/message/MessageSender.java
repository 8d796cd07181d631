package com.ss.android.lark.share.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class MessageSender {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean send(Context context, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bundle}, null,
            changeQuickRedirect,
            true, 15963);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (context != null) {
            return launch(context, bundle, getDefaultIntent());
        } else {
            Log.e("LarkMessageAct", "send fail,invalid arguments");
            return false;
        }
    }

    public static boolean launch(Context context, Bundle bundle, Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bundle, intent}, null,
            changeQuickRedirect,
            true, 15966);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else {
            // intent must be non-null. The bundle goes in first, so the two puts below overwrite
            // any bundled value under the same keys; for example, a MediaMessage sdkVersion
            // becomes 1.
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            String packageName = context.getPackageName();
            intent.putExtra("android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION", 1);
            intent.putExtra("android.intent.lark.EXTRA_MESSAGE_APP_PACKAGE_NAME", packageName);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException activitynotfoundexception) {
                Log.e("LarkMessageAct", "send fail,target ActivityNotFound");
                return false;
            } catch (Exception exception) {
                Log.e("LarkMessageAct",
                    (new StringBuilder()).append("send fail").append(exception.getMessage()).toString());
                return false;
            }

            // Logged at error level even on success.
            Log.e("LarkMessageAct", "send lark message,intent=" + intent);

            return true;
        }
    }

    private static Intent getDefaultIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect,
            true, 15965);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        } else {
            return buildIntent("lark://share.lark.com/im/forward.html");
        }
    }

    private static Intent buildIntent(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect,
            true, 15964);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        } else {
            Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(s));
            // setPackage limits resolution to this one package, so no other app can receive the
            // share.
            intent.setPackage("com.ss.android.lark");

            return intent;
        }
    }
}
