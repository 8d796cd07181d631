// Stand-in for the analytics SDK's id listener (device id, a number, a flag), added through AppLog.a.
package com.bytedance.applog;

public interface IIdListener {
    void a(String did, long number, boolean flag);
}
