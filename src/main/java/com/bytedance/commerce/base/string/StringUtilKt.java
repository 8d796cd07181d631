package com.bytedance.commerce.base.string;

import kotlin.Metadata;

@Metadata
public final class StringUtilKt {
    public static final boolean isNotNullOrEmpty(String $this$isNotNullOrEmpty) {
        // Returns false for both null and empty text, so callers need no separate null check.
        if ($this$isNotNullOrEmpty == null || $this$isNotNullOrEmpty.length() <= 0) {
            return false;
        }
        return true;
    }
}
