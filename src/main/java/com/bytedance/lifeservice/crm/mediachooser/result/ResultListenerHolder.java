/*
 * Holds one ActivityResultListener for the whole process. The static field is shared through
 * INSTANCE's getter and setter; it starts as null, and each call to setListener replaces the
 * previous listener.
 */
package com.bytedance.lifeservice.crm.mediachooser.result;

public final class ResultListenerHolder {

    public static final ResultListenerHolder INSTANCE = new ResultListenerHolder();

    private static ActivityResultListener listener;

    private ResultListenerHolder() {

    }

    public ActivityResultListener getListener() {
        return listener;
    }

    public void setListener(ActivityResultListener listener) {
        ResultListenerHolder.listener = listener;
    }

}
