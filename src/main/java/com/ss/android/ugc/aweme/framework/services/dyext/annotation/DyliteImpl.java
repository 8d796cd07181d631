/*
 * Marks a type whose implementation is provided by the plugin named in plugin(); with CLASS
 * retention it stays in class files but not at runtime.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface DyliteImpl {
    /**
     * The plugin that provides the implementation class
     */
    String plugin();
}
