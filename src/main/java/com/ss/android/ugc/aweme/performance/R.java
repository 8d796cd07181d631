package com.ss.android.ugc.aweme.performance;

public final class R {

    public static final class string {
        public static final int app_name = 2131820727;

        private string() {
        }
    }
}
