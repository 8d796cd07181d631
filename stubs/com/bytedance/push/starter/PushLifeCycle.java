// Stand-in for the push SDK's start-up switch: whether Application.onCreate is gated by PushStarter.
package com.bytedance.push.starter;

public class PushLifeCycle {
    public static boolean enableOnCreateHook = false;
}
