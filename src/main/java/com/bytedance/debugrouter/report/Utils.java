/*
 * Gives debug router code the Application without it needing a Context of its own.
 */
package com.bytedance.debugrouter.report;

import android.app.Application;
import android.content.Context;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

public final class Utils {
    private Utils() {
    }

    /** The application, or null before the app context is set up. */
    public static Application getApplicationContext() {
        // Any RuntimeException, including a ClassCastException when the context is not an
        // Application, turns into a null result.
        try {
            Context context = AppContextManager.INSTANCE.getApplicationContext();
            return (Application) context.getApplicationContext();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
