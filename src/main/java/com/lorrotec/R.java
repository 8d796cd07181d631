package com.lorrotec;

public final class R {
    public static final class xml {
        private xml() {
        }

        public static final int lorrotec_network_security_config = 0x7f14000b;
    }

}
