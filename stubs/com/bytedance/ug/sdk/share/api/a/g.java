// Stand-in for the share SDK's file download listener: start a(), progress a(int), success b(), failure a(Throwable), cancel c() (absent here).
package com.bytedance.ug.sdk.share.api.a;

public interface g {
    void a();

    void a(int progress);

    void b();

    void a(Throwable e);

    void c();
}
