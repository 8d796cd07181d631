// Stands in for the identity SDK's camera preview widget's photo callback: the JPEG bytes and the
// rotation to apply.
package com.ss.android.bytedcert.view.camera;

public interface PhotoCallback {
    void onPictureTaken(byte[] data, int rotation);
}
