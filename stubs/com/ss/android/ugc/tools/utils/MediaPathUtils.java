// Stands in for the creation tools' MediaPathUtils (com.ss.android.ugc.tools.utils), absent here:
// whether media is read through content uris (scoped storage, Android 10 and later) and the file
// path of a picked media item.
package com.ss.android.ugc.tools.utils;

import android.os.Build;

import com.ss.android.ugc.aweme.mediachoose.helper.MediaModel;

public final class MediaPathUtils {
    private MediaPathUtils() {
    }

    public static boolean isContentUriEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static String getFilePath(MediaModel model) {
        return model == null ? null : model.getPath();
    }
}
