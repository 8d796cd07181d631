// Stand-in for the permission SDK's permissions manager (absent here): c() is the one manager,
// a(activity, permissions, results) hands a request's results on to the listeners waiting on
// those permissions (the SDK's request side is absent, so none wait here).
package com.ss.android.common.app.permission;

import android.app.Activity;

public class f {
    private static final f INSTANCE = new f();

    public static f c() {
        return INSTANCE;
    }

    public void a(Activity activity, String[] permissions, int[] grantResults) {
    }
}
