// Stand-in for the push SDK's start gate. The push SDK starts its own processes; a process not
// started by it (here: every process) lets Application.onCreate run.
package com.bytedance.push.starter;

import android.app.Application;

public class PushStarter {
    public static boolean allowOnCreate(Application application) {
        return true;
    }
}
