// Stand-in for the share SDK's channel registry (absent here): a() gives the one instance; no share channel is loaded.
package com.bytedance.ug.sdk.share.impl.d;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }
}
