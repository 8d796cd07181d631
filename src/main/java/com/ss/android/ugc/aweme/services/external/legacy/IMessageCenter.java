/*
 * Message hub with init and destroy calls; each registered listener gets a type, two integer
 * arguments and a string per message.
 */
package com.ss.android.ugc.aweme.services.external.legacy;

public interface IMessageCenter {

    void init();

    void destroy();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener {
        void onMessageReceived(int type, int arg1, int arg2, String message);
    }
}
