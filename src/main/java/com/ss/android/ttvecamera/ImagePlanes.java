/*
 * Wraps an array of android.media.Image planes and returns the ByteBuffer of one plane by index,
 * or null when there is no array or the index is past its end.
 */
package com.ss.android.ttvecamera;

import android.media.Image;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.nio.ByteBuffer;

public class ImagePlanes {
    public static ChangeQuickRedirect patchRedirect;

    Image.Plane[] planes;

    public ImagePlanes(){}

    public ImagePlanes(Image.Plane[] planes) {
        this.planes = planes;
    }

    public Image.Plane[] getPlanes(){
        return planes;
    }

    /**
     * The patch hook runs first, and if it reports the call as handled, its result is returned
     * without reading the planes. Otherwise, with three planes, index 2 returns the third plane's
     * buffer and index 3 returns null.
     */
    public ByteBuffer getPlaneBuffer(int planeIndex) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[] { planeIndex },
                this,
                patchRedirect,
                false,
                22692);
        if (result.isSupported) {
            return (ByteBuffer) result.result;
        }
        if(planes != null && planes.length > planeIndex) {
            return planes[planeIndex].getBuffer();
        }
        return null;
    }
}
