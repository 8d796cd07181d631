/*
 * Holds app ids and keys for two push services as public, non-final static strings any code can
 * reassign.
 */
package com.bytedance.push;

public class Key {

    public static String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    public static String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";
    public static String OPPO_PUSH_APP_KEY = "YOUR_OPPO_PUSH_APP_KEY";
    public static String OPPO_PUSH_APP_SECRET = "YOUR_OPPO_PUSH_APP_SECRET";
}
