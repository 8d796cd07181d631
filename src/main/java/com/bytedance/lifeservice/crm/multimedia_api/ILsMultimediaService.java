/*
 * Contract for multimedia screens: opening a photo or video capture screen, playing a video, and
 * scanning QR codes. The three scanQRCode overloads differ by an extra Bundle or boolean and
 * report through a ScanCallback.
 */
package com.bytedance.lifeservice.crm.multimedia_api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import kotlin.Metadata;

@Metadata
public interface ILsMultimediaService {
    void openTakePhotoOrVideoActivity(Activity activity, Bundle bundle);

    void openVideoPlayActivity(Context context, String str, String str2, boolean z, String str3, float f, boolean z2, boolean z3, boolean z4, String str4);

    void scanQRCode(Context context, Bundle bundle, ScanCallback scanCallback);

    void scanQRCode(Context context, ScanCallback scanCallback);

    void scanQRCode(Context context, boolean z, ScanCallback scanCallback);
}
