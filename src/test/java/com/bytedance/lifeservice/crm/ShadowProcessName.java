/*
 * Replaces ActivityThread.currentProcessName under Robolectric so one JVM can act as any of the
 * app's processes. The system property is read on every call, so it must be set before anything
 * asks for the name, which includes application creation.
 */
package com.bytedance.lifeservice.crm;

import android.app.ActivityThread;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets a JVM run as one of the app's processes: ActivityThread.currentProcessName (what
 * Application.getProcessName returns) answers the system property start.process when it is set,
 * else the name Robolectric binds (the package's own). Robolectric names the process only while it
 * creates the application, so a test cannot set it any earlier through ShadowApplication.
 */
@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class ShadowProcessName extends ShadowActivityThread {
    @Implementation
    protected static String currentProcessName() {
        // An empty value counts as unset, so -Dstart.process= behaves the same as leaving the
        // property out.
        String name = System.getProperty("start.process", "");
        if (!name.isEmpty()) return name;
        // mBoundApplication exists only once Robolectric has bound the application. Before that
        // this answers null rather than the package name.
        Object bound = ReflectionHelpers.getField(currentActivityThread(), "mBoundApplication");
        return bound == null ? null : ReflectionHelpers.getField(bound, "processName");
    }
}
