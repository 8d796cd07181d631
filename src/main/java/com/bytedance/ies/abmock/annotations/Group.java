/*
 * Kept at runtime so ConfigCenter can find the fields by reflection; it takes the first field with
 * isDefault set, else the last Group field it sees.
 */
package com.bytedance.ies.abmock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static field of an AB or settings class as one group (variant); isDefault marks the
 * value used when nothing else is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Group {
    String value() default "";

    String english() default "";

    boolean isDefault() default false;
}
