// Stand-in for the APM SDK's start listener: told when the start is complete (a) and when APM is ready (b).
package com.bytedance.apm.b;

public interface b_2 {
    void a();

    void b();
}
