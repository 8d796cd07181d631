/*
 * Kept at runtime so SettingsManager can read storageKey by reflection; the key becomes a
 * SharedPreferences file name, and a class without the annotation uses its class name instead.
 */
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a settings interface and names the storage its values are kept in. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Settings {
    String storageKey();
}
