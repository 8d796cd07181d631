/*
 * Reads values from the application's manifest meta-data Bundle. The Bundle is loaded through
 * PackageManager the first time it is needed and cached behind a WeakReference, so it is loaded
 * again after the garbage collector clears it.
 */
package com.bytedance.ies.ugc.appcontext;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Used to retrieve values from AndroidManifest.xml file. For example:
 *
 * <pre>{@code
 * <meta-data
 *      android:name="test_channel"
 *      android:value="1111"/>
 * }</pre>
 *
 * You can retrive like this:
 *
 * <pre>{@code
 * int channelID = AppMetaData.getInt(context, "test_channel");
 *
 * }</pre>
 */
public class AppMetaData {


    /**
     * Weak, so the Bundle can be collected; a cleared reference only causes a fresh PackageManager
     * lookup on the next call.
     */
    private static WeakReference<Bundle> metaDataCache;


    private static Object getMetaData(Context context, String key) {
        if (context == null) return null;
        try {
            Bundle metaData = null;
            if (metaDataCache != null)
                metaData = metaDataCache.get();
            if (metaData == null) {
                metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA)
                        .metaData;
                metaDataCache = new WeakReference<>(metaData);
            }
            return metaData.get(key);
        } catch (final Exception e) {
            // A null context, a failed package lookup, or an app with no meta-data (a null Bundle)
            // all end in null here instead of an exception.
            return null;
        }
    }

    public static String getString(Context context, String key) {
        return (String) getMetaData(context, key);
    }

    public static int getInt(Context context, String key) {
        return (Integer) getMetaData(context, key);
    }
}
