/*
 * Callback interface that receives one integer progress value on each onProgress call.
 */
package com.ss.android.ugc.aweme.services.mvtheme;

public interface OnProgressListener {
    void onProgress(int progress);
}
