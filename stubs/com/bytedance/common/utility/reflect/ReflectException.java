// Stands in for the common utility library's ReflectException: a failed reflective lookup.
package com.bytedance.common.utility.reflect;

public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
