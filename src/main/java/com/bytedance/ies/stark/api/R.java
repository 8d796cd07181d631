package com.bytedance.ies.stark.api;

public final class R {
    private R() { }
}
