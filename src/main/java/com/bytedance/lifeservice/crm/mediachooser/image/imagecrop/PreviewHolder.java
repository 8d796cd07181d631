/*
 * Keeps the bitmap in a static weak reference, so it lives only while some other object still
 * holds it, and readers get null once it is collected or cleared. Each accessor first asks the
 * PatchProxy redirect: when that reports itself supported, the setter returns at once and the
 * getters return its result instead.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

/**
 * Hands the bitmap on between the image preview and the crop screens (kept out of the intent).
 * It was nested in ImageCropPreviewFragment, another version's preview page that stays out of the
 * build; the crop screens and their launcher use it on their own.
 */
public class PreviewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so this holder never keeps the bitmap alive by itself; the screen that set it has to
     * hold it until the reader has fetched it.
     */
    private static WeakReference<Bitmap> bitmapRef;
    private static WeakReference<RectF> rectRef;
    static public void setBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 5604).isSupported) {
            return;
        }
        bitmapRef = new WeakReference<>(bitmap);
    }
    static Bitmap getBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5606);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (bitmapRef == null) {
            return null;
        }
        // Null both before any setBitmap call and after the bitmap has been collected.
        if (bitmapRef.get() == null) {
            return null;
        }
        return bitmapRef.get();
    }
    static RectF getRect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5607);
        if (result.isSupported) {
            return (RectF) result.result;
        }
        if (rectRef == null) {
            return null;
        }
        if (rectRef.get() == null) {
            return null;
        }
        return rectRef.get();
    }
    /**
     * Drops both references without touching the bitmap itself; reads give null until setBitmap
     * runs again.
     */
    static void clear() {
        bitmapRef = null;
        rectRef = null;
    }
}
