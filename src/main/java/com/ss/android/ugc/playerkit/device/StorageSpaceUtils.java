/*
 * Returns the free space on primary external storage in whole megabytes, or 0 when it cannot be
 * read.
 */
package com.ss.android.ugc.playerkit.device;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class StorageSpaceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long getAvailableStorageMb() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41363);
        if (result.isSupported) {
            return (Long) result.result;
        }

        long availSize = 0L;

        StatFs stat = null;
        try {
            // StatFs throws IllegalArgumentException for an unusable path, which leaves stat null
            // and the result 0.
            stat = new StatFs(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
        } catch (IllegalArgumentException e) {
            // Storage path unavailable; report zero.
        }

        if (stat != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availSize = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            } else {
                // These older getters return int, so casting to long first keeps the product from
                // overflowing int.
                availSize = (long) stat.getBlockSize() * stat.getAvailableBlocks();
            }
        }

        // Integer division truncates: 4096-byte blocks times 262144 available blocks is 1073741824
        // bytes, giving 1024; anything under 1 MB reports 0.
        return availSize / 1024 / 1024;
    }
}
