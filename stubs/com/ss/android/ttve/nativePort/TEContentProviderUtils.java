// Stands in for the video-editing SDK's TEContentProviderUtils: the content resolver of the app,
// which the SDK keeps for reading content:// uris.
package com.ss.android.ttve.nativePort;

import android.content.ContentResolver;

import com.bytedance.ies.ugc.appcontext.AppContextManager;

public class TEContentProviderUtils {
    public static ContentResolver getContentResolver() {
        return AppContextManager.INSTANCE.getApplicationContext().getContentResolver();
    }
}
