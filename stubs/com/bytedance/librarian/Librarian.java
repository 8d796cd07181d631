// Stand-in for the Librarian native-library loader: remembers the app version and loads each
// library once through System.loadLibrary, recording the ones loaded.
package com.bytedance.librarian;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Librarian {
    private static Context context;
    private static String version;
    private static final Set<String> LOADED = Collections.synchronizedSet(new HashSet<>());

    /** Initialises the loader for this app version. */
    public static void a(Context ctx, String appVersion, Object config) {
        context = ctx;
        version = appVersion;
    }

    /** Loads a native library (once). */
    public static void a(String libName) {
        if (LOADED.contains(libName)) return;
        System.loadLibrary(libName);
        LOADED.add(libName);
    }


}
