// Stand-in for the push SDK's notification provider (absent here): lets the app build the
// notification of a push.
package com.bytedance.push.interfaze;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import com.bytedance.push.PushBody;

public interface z {
    boolean a(Context context, int sdk, PushBody pushBody);

    boolean b(Context context, int sdk, PushBody pushBody);

    Notification a(Context context, int sdk, PushBody pushBody, Bitmap bitmap);
}
