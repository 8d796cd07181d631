// Stands in for the web-offline SDK's debug switch (com.bytedance.falconx.a.b): it would turn the
// SDK's debug mode on; that SDK and its debug screens are absent here, so there is nothing to turn on.
package com.bytedance.falconx.a;

public class b_2 {
    public static void b() {
    }
}
