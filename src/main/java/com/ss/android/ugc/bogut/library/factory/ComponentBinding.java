/*
 * Runtime annotation naming the component class to build; @Inherited lets a subclass of an
 * annotated class reuse its binding.
 */
package com.ss.android.ugc.bogut.library.factory;

import com.ss.android.ugc.bogut.library.lifecycle.BaseLifecycleComponent;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ComponentBinding {

    Class<? extends BaseLifecycleComponent> componentClass();
}
