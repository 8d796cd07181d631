// Stand-in for the push SDK's message body (absent here): the fields the app's notification
// builder reads (the SDK names them by letter).
package com.bytedance.push;

/**
 * Gson fills these public fields by name from a pushed frame's JSON, so the keys are "n", "m", "p"
 * and so on. A missing key keeps its field's default: {"n":"Hi"} leaves p at 0, f_3 true and
 * channelId null.
 */
public class PushBody {
    /** Title. */
    public String n;
    /** Text. */
    public String m;
    /** Picture style: 0 text, 1 big picture, 2 image. */
    public int p;
    /** Lights, sound and vibration wanted. */
    public boolean r;
    public boolean s;
    public boolean t;
    /** Show the time on the notification. */
    public boolean f_3 = true;
    /** Notification channel id; null for the default channel. */
    public String channelId;
    /** The page the message opens when tapped (a schema or web url); null for none. */
    public String openUrl;

    public String a() {
        return channelId;
    }
}
