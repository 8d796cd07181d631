/*
 * Annotation with no elements, retained at runtime so reflection can read it.
 */
package com.bytedance.ies.bullet.service.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TemplateStrategy {
}
