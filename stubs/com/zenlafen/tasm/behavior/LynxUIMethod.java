// Stand-in for the Lynx engine's element method annotation (the engine is absent): marks a method
// a page can call on the element.
package com.zenlafen.tasm.behavior;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LynxUIMethod {
}
