/*
 * RUNTIME retention keeps the annotation readable by reflection at run time, and the TYPE target
 * allows it only on type declarations.
 */
package com.bytedance.ies.abmock.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The store key of a settings class, read reflectively.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SettingsKey {
    String value();
}
