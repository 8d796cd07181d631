/*
 * Turns a document, content or file Uri into a file system path string, or null when none is
 * found. getPathFromUri picks a branch by Uri shape: external storage documents are mapped from
 * their document id, while downloads, media and plain content URIs query the "_data" column
 * through getDataColumn. File URIs return their path directly. Each branch is chosen by the
 * authority checks below, and every method first consults PatchProxy through the shared
 * changeQuickRedirect field.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Locale;

public class UriUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getPathFromUri(Context context, Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, 4102);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Document URIs exist only from KitKat; below it, or for a non-document Uri, the content
        // and file scheme checks further down are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // A document id has the form volume:relative path, and only the "primary" volume
                // is mapped. For example, "primary:DCIM/a.jpg" becomes the external storage
                // directory plus "/DCIM/a.jpg", while any other volume falls through to the final
                // null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":", -1);
                String volume = split[0];
                if ("primary".equalsIgnoreCase(volume)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if (TextUtils.isEmpty(documentId)) {
                    return null;
                }
                try {
                    // The download id must parse as a long to be appended to the public downloads
                    // URI: "123" queries that URI with id 123, while a non-numeric id is logged
                    // and yields null.
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue()), null, null);
                } catch (NumberFormatException e) {
                    Log.i("UriUtils", e.getMessage());
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // Media ids look like "image:42". The prefix picks the external image, video or
                // audio table, and the number is matched against "_id"; any other prefix yields
                // null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String kind = parts[0];
                Uri contentUri = null;
                if ("image".equals(kind)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(kind)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(kind)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Google Photos content URIs are answered with their last path segment instead of a
            // query.
            return isGooglePhotosUri(uri) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 4100);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, 4099);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only the "_data" column of the first matching row is read; a null cursor or an empty
        // result gives null.
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } catch (IllegalArgumentException e) {
            Locale locale = Locale.getDefault();
            Log.i("UriUtils", String.format(locale, "getDataColumn: _data - [%s]", e.getMessage()));
            return null;
        } catch (SecurityException e) {
            // Without read permission, fall back to the raw path when it already points to primary storage
            if (!uri.getPath().startsWith("/storage/emulated/0")) {
                return null;
            }
            return uri.getPath();
        } finally {
            // Closing in finally releases the cursor on every return path, including the caught
            // exceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * This check and the two after it, like isGooglePhotosUri, compare only the URI authority, so
     * a null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 4105);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 4114);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 4110);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Lists image formats, each carrying a lower-case name in value, with TYPE_UNKNOWN holding
     * "unknown".
     */
    public enum ImageType {
        TYPE_JPG("jpg"),
        TYPE_PNG("png"),
        TYPE_GIF("gif"),
        TYPE_TIFF("tiff"),
        TYPE_BMP("bmp"),
        TYPE_WEBP("webp"),
        TYPE_ICO("ico"),
        TYPE_HEIC("heic"),
        TYPE_HEIF("heif"),
        TYPE_UNKNOWN("unknown");
        public static ChangeQuickRedirect changeQuickRedirect;
        String value;

        ImageType(String str) {
            this.value = str;
        }

        public String getValue() {
            return this.value;
        }
    }
}
