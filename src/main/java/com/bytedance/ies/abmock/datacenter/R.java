package com.bytedance.ies.abmock.datacenter;

public final class R {

    public static final class string {

        public static final int app_name = 0x7f1100b7;

        private string() {
        }
    }
}
