/*
 * Resolves string resources in a chosen language by building a context whose configuration copies
 * the current one with only the locale replaced.
 */
package com.ss.android.cert.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/** Strings and contexts in the language a flow runs in (empty: the device's). */
public class LocaleUtils {
    public static Context createLocaleContext(Context context, String language) {
        // Copied so the app's own resources configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    public static String getString(Context context, String language, int id) {
        if (TextUtils.isEmpty(language)) {
            return context.getString(id);
        }
        // A new context is built on every call, so each lookup pays for it again.
        return createLocaleContext(context, language).getString(id);
    }
}
