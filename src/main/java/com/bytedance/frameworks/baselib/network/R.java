package com.bytedance.frameworks.baselib.network;

public final class R {
    public static final class string {
        public static final int app_name = 2131820727;
        public static final int just_now = 2131821216;
        public static final int minutes_ago = 2131821308;
        public static final int hours_ago = 2131821190;

        private string() {
        }
    }
}
