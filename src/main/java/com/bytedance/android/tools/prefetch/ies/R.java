package com.bytedance.android.tools.prefetch.ies;

public final class R {

    public static final class string {
        public static final int app_name = 2131820727;

        private string() {
        }
    }
}
