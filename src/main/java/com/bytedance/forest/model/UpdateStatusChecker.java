/*
 * Deprecated singleton holding a single check over integer status codes.
 */
package com.bytedance.forest.model;

import kotlin.Metadata;

@kotlin.Deprecated(message = "use waitGeckoUpdate instead")
@Metadata
public final class UpdateStatusChecker {
    public static final UpdateStatusChecker INSTANCE = new UpdateStatusChecker();

    private UpdateStatusChecker() {
    }

    /**
     * True only for codes 1 and 2, so 1 gives true while 0 or 3 gives false.
     */
    public final boolean isDoneStatus(int status) {
        return status == 1 || status == 2;
    }
}
