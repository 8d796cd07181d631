/*
 * Works on the shared CertImageCache, keyed by card position. cacheImage puts a decoded bitmap
 * there and encode reads it back, so encode returns null until a cacheImage for the same type has
 * succeeded. pickImage only starts a pick and does not touch the cache.
 */
package com.ss.android.bytedcert.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Base64;

import com.ss.android.bytedcert.cache.CertImageCache;
import com.ss.android.bytedcert.callback.PermissionCallbacks;
import com.ss.android.bytedcert.model.BitmapExifHolder;

import java.io.ByteArrayOutputStream;

/**
 * Photos of a flow by card position: caches a taken or picked image, encodes a cached one for the
 * page (JPEG, Base64), and starts an album pick.
 */
public class ImageEncoder {

    /** Decodes the image at path and caches it, with its EXIF data, under the card position. */
    public static boolean cacheImage(String type, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile gives null for a missing or unreadable file; the cache is then left
        // untouched, and false tells the caller nothing was stored.
        if (bitmap == null) {
            return false;
        }
        ExifInterface exif = null;
        // EXIF is optional: if it cannot be read, the holder keeps a null exif and the image is
        // still cached.
        try {
            exif = new ExifInterface(path);
        } catch (Exception ignored) {
        }
        // Replaces any earlier image stored under the same type.
        CertImageCache.cache.put(type, new BitmapExifHolder(bitmap, exif));
        return true;
    }

    /**
     * The cached photo of the card position, its longer side scaled down to maxSide, as Base64
     * JPEG of the given quality; null when nothing is cached.
     */
    public static String encode(String type, int maxSide, int quality) {
        BitmapExifHolder holder = type == null ? null : CertImageCache.cache.get(type);
        Bitmap bitmap = holder == null ? null : holder.getBitmap();
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Only shrinks, never enlarges: 4000x3000 with maxSide 1000 gives a scale of 0.25 and
        // 1000x750, while 800x600 stays as it is.
        if (longer > maxSide) {
            float scale = (float) maxSide / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // quality follows Bitmap.compress's range of 0 to 100, and NO_WRAP keeps the Base64 text
        // on a single line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Picks a photo from the album: through the host's picker when it gave one (the paths come to
     * the listener), otherwise the system picker answers the activity's onActivityResult under
     * requestCode.
     */
    public static void pickImage(Activity activity, int requestCode, PermissionCallbacks.PermissionRequester requester,
            PermissionCallbacks.PermissionResultListener listener) {
        if (requester != null) {
            // Returning here means the system picker never opens alongside the host's picker.
            requester.requestPermission(requestCode, listener);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
