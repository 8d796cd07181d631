// Stand-in for the network SDK's retrofit2 fork (absent here): hands requests on to okhttp.
package com.bytedance.retrofit2.http;

import java.lang.annotation.*;

@Documented @Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
public @interface POST {
    String value() default "";
}
