/*
 * Resolves net log paths under the app's files dir; getSessionListFile only builds the path, and
 * neither creates the folder nor checks that the file exists.
 */
package com.bytedance.geckox.debugtool.log;

import android.content.Context;

import java.io.File;

/**
 * Where the debug tool's net log lies: a folder under the app's files dir holding one JSON file
 * per request session and a list file naming those files' paths, one a line, oldest first.
 */
public class NetLogFiles {
    public static final String NET_LOG_DIR = "gecko_net_log";

    public static File getSessionListFile(Context context) {
        return new File(new File(context.getFilesDir(), NET_LOG_DIR), "sessions");
    }
}
