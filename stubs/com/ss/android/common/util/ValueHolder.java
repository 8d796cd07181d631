// Stand-in for the legacy http SDK's out-parameter holder (absent here).
package com.ss.android.common.util;

public class ValueHolder<T> {
    public T value;
}
