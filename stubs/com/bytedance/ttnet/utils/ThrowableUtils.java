// Stand-in for the network SDK's ThrowableUtils (absent here): a throwable's stack trace as text.
package com.bytedance.ttnet.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtils {
    public static String outputThrowableStackTrace(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
