/*
 * Marker annotation with no members; RUNTIME retention lets code find it on a type through
 * reflection.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NoFlavor {
}
