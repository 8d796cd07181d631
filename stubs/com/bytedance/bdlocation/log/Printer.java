// Stands in for the location SDK's log printer: where the SDK sends its log lines.
package com.bytedance.bdlocation.log;

public interface Printer {
    void v(String tag, String msg, Throwable throwable);

    void d(String tag, String msg, Throwable throwable);

    void i(String tag, String msg, Throwable throwable);

    void w(String tag, String msg, Throwable throwable);

    void e(String tag, String msg, Throwable throwable);
}
