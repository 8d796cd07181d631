/*
 * Runtime-visible annotation for types with no members, so only its presence can be checked
 * through reflection.
 */
package com.bytedance.ies.abmock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ABMarker {
    // marker
}
