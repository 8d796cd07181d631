/*
 * Holds one fixed action string and hands it out through a static getter.
 */
package com.ss.android.ugc.aweme.base;

public final class ExitAppAction {
    private static final String exitAppAction = "com.ss.android.common.app.action.exit_app";

    public static final String getExitAppAction() {
        return exitAppAction;
    }
}
