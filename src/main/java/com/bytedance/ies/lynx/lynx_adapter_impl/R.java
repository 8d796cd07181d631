package com.bytedance.ies.lynx.lynx_adapter_impl;

public final class R {

    public static final class drawable {
        public static final int iccdf  = 0x7f0801ab;

        private drawable() { }
    }
}
